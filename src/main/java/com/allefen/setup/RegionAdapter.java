/*
 * Supplies region or subregion names to a spinner, each a Pair whose second value is the label
 * shown. The constructor puts a localized "select" prompt at index 0 ahead of the given pairs, so
 * every position here is one more than in the caller's list. getView and getDropDownView reuse
 * rows through holders stored as view tags. The drop-down view greys the prompt and highlights the
 * row matching the host's regionIndex, or selectedIndex when subregion is true. clearItems empties
 * everything and notifies observers.
 */
package com.allefen.setup;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.Color2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;

import java.util.ArrayList;
import java.util.List;

class RegionAdapter extends BaseAdapter {

    final SetupAdapter host;
    private boolean subregion;
    private List<Pair<String, String>> items;

    /**
     * The raw List is added unchecked, so every entry must be a Pair of Strings, or reading
     * .second in getView throws ClassCastException. The subregion flag picks both the prompt text
     * and which host index marks the selected row.
     */
    public RegionAdapter(final SetupAdapter host, final List list,
                         final boolean subregion) {
        super();
        this.host = host;
        this.subregion = subregion;
        items = new ArrayList<>();
        // first entry is the "select" prompt shown before a choice is made
        items.add(new Pair("init", Settings2.get(AppSettings.APP_CONTEXT).getString(subregion ? StringIds.select_subregion : StringIds.select_region)));
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell rows apart; only the position identifies an
        // entry.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ItemViewHolder vh;
        if (convertView == null) {
            vh = new ItemViewHolder(host);
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.region_item_view, null);
            vh.text = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(vh);
        } else {
            vh = (ItemViewHolder) convertView.getTag();
        }
        vh.text.setText(items.get(position).second);
        return convertView;
    }

    @Override
    public View getDropDownView(final int position, View convertView, final ViewGroup parent) {
        DropDownViewHolder vh;
        if (convertView == null) {
            vh = new DropDownViewHolder(host);
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.region_spinner_list_item, parent, false);
            vh.text = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(vh);
        } else {
            vh = (DropDownViewHolder) convertView.getTag();
        }
        vh.text.setText(items.get(position).second);
        // For example, with subregion true and host.selectedIndex 2, position 0 is grey, position
        // 2 gets the selector colors, and every other row is dark grey.
        if (position < 1) {
            vh.text.setTextColor(Settings2.get(AppSettings.APP_CONTEXT).getResources().getColor(Color2.light_gray_2));
        } else if (position == (subregion ? host.selectedIndex : host.regionIndex)) {
            vh.text.setTextColor(Settings2.get(AppSettings.APP_CONTEXT).getResources().getColorStateList(Color2.countrytextcolor_selector));
        } else {
            vh.text.setTextColor(Settings2.get(AppSettings.APP_CONTEXT).getResources().getColor(Color2.dark_grey_1));
        }
        return convertView;
    }

    /**
     * The prompt entry is removed as well, so getCount returns 0 afterwards.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

}
