/*
 * Binds the location list held in AutoLocationListFragment.locations to rows that have a check
 * box, a name, a status line and a Wi-Fi icon. The adapter keeps no list of its own: count and
 * items read the fragment's field, and addAll swaps that field's reference. Each row caches its
 * views in an AutoListViewHolder and gets new click and check listeners on every bind.
 */
package com.allefen.settings.ui;

import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

public class AutoListAdapter extends BaseAdapter {

    final AutoLocationListFragment fragment;
    Context context;

    public AutoListAdapter(AutoLocationListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return fragment.locations == null ? 0 : fragment.locations.size();
    }

    /**
     * Drops the rows shown; the fragment's list is left as it is.
     */
    public void clear() {
        notifyDataSetInvalidated();
    }

    /**
     * Shows the given rows: the fragment's list becomes this one.
     */
    public void addAll(java.util.List<AutoListItem> items) {
        // Replaces the fragment's list reference without sending a change notification, so the
        // rows do not redraw until the adapter is notified.
        fragment.locations = items;
    }

    @Override
    public Object getItem(int position) {
        return fragment.locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row brings its holder in the tag set below. A new row gets an empty holder,
        // which is filled once the layout is inflated.
        final AutoListViewHolder holder
                = (convertView == null ? new AutoListViewHolder(this) : (AutoListViewHolder) convertView.getTag());

        if (convertView == null) {
            convertView = fragment.inflater.inflate(LayoutResources.auto_list_item, parent, false);

            // ui
            holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.location_check);
            holder.nameText = (TextView) convertView.findViewById(ViewIds.text1);
            holder.statusText = (TextView) convertView.findViewById(ViewIds.text2);
            holder.wifiLogo = (ImageView) convertView.findViewById(ViewIds.wifi_logo);
            convertView.setTag(holder);
        }

        final AutoListItem item = (AutoListItem) getItem(position);

        holder.checkBox.setChecked(item.isChecked());
        holder.nameText.setText(item.getName());

        // The connected icon marks the row whose network id equals the fragment's current SSID.
        // With no current SSID, every row gets the unconnected icon.
        if (fragment.currentSsid != null && fragment.currentSsid.equals(item.getNetworkId())) {
            holder.wifiLogo.setImageResource(DrawableIds.wifi_logo);
        } else {
            holder.wifiLogo.setImageResource(DrawableIds.wifi_logo_noconneted);
        }

        // Status 0 shows the localized Wi-Fi label; every other status leaves the line blank.
        holder.statusText.setText(item.getStatus() == 0 ? DeviceUtils.getLocalizedString(fragment.getActivity(), StringIds.wifi) : "");

        // The listeners are replaced on each bind so a recycled row acts on its current item and
        // holder.
        convertView.setOnClickListener(new AutoListRowClickListener(this, holder));

        holder.checkBox.setOnCheckedChangeListener(new AutoListCheckedListener(this, item));

        return convertView;
    }
}
