/*
 * Feeds the device import dialog's list, one row per profile in the owning dialog's profiles list.
 * Each row shows the profile's title and subtitle and a radio button that is checked only for the
 * dialog's selectedIndex. The adapter keeps no selection state of its own: it reads and writes the
 * dialog's package-private fields directly. While binding the selected row it stores that row's
 * radio button in owner.selectedButton, which DeviceImportClickListener later unchecks.
 */
package com.allefen.backup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

class DeviceImportAdapter extends BaseAdapter {
    final DeviceImportDialog owner;

    final LayoutInflater inflater;

    DeviceImportAdapter(DeviceImportDialog owner, LayoutInflater inflater) {
        this.owner = owner;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView can ask for a count before
        // onActivityCreated has filled profiles.
        return owner.profiles == null ? 0 : owner.profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.profiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not tied to a
        // particular profile.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so every branch below sets visibility and checked state
            // explicitly; otherwise a reused row would keep the previous row's text or check mark.
            convertView = inflater.inflate(LayoutResources.l17_list_item, parent, false);
        }

        TextView mainItem = (TextView) convertView.findViewById(ViewIds.main_item);
        TextView subItem = (TextView) convertView.findViewById(ViewIds.sub_item);
        RadioButton selected = (RadioButton) convertView.findViewById(ViewIds.selected);
        if (getItem(position) != null) {
            MobileDeviceProfile items = (MobileDeviceProfile) getItem(position);

            // Accessing and setting the first line of the entry
            if (!TextUtils.isEmpty(items.getTitle()) && items.getTitle().trim().length() > 0) {
                mainItem.setVisibility(View.VISIBLE);
                mainItem.setText(items.getTitle());
            } else {
                mainItem.setVisibility(View.GONE);
            }

            // Accessing and setting the second line of the entry
            if (!TextUtils.isEmpty(items.getSubtitle()) && items.getSubtitle().trim().length() > 0) {
                subItem.setVisibility(View.VISIBLE);
                subItem.setText(items.getSubtitle());
            } else {
                subItem.setVisibility(View.GONE);
            }

            // Binding the selected row also records its button, so the click listener can uncheck
            // it later without searching the list.
            if (owner.selectedIndex == position) {
                selected.setChecked(true);
                owner.selectedButton = selected;
            } else {
                selected.setChecked(false);
            }

            // All rows share one listener, which works out the row's position with
            // getPositionForView.
            convertView.setOnClickListener(owner.itemClickListener);
        }

        return convertView;
    }
}
