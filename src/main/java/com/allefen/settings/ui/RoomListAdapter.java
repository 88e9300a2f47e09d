/*
 * Lists the AutoSwitchFragment's rooms by name, with the SSID of the network that WidgetSettings
 * holds for each room's id. Rooms without a network are greyed and show a prompt to link to Wi-Fi.
 * Row views are cached in a RoomViewHolder kept in the view tag. The layout's default text colors
 * are captured so a greyed row can be restored when it is recycled.
 */
package com.allefen.settings.ui;

import com.allefen.ui.Color2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allefen.control.RoomControl;
import com.allefen.ui.model.RoomNetworkItem;

class RoomListAdapter extends BaseAdapter {
    final AutoSwitchFragment fragment;
    private ColorStateList mainTextColors;
    private ColorStateList subTextColors;

    RoomListAdapter(AutoSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Until the fragment loads its rooms, the list is empty.
        return fragment.rooms == null ? 0 : fragment.rooms.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.rooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final RoomViewHolder holder = (convertView == null ? new RoomViewHolder(fragment) : (RoomViewHolder) convertView.getTag());

        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(LayoutResources.auto_switch_item_layout, parent, false);

            // ui
            holder.mainText = (TextView) convertView.findViewById(ViewIds.row_main_text);
            holder.subText = (TextView) convertView.findViewById(ViewIds.row_sub_text);
            // The layout's own colors are saved when a row is inflated, so a recycled row that was
            // greyed can get them back below.
            mainTextColors = holder.mainText.getTextColors();
            subTextColors = holder.subText.getTextColors();
            convertView.setTag(holder);
        }

        RoomControl item = (RoomControl) getItem(position);
        holder.mainText.setText(item.getRoomData().getName());

        final RoomNetworkItem room = WidgetSettings.getRoomNetworkItem(item.getRoomData().getId());
        // Without a linked network, both lines take the disabled check box color.
        if (room == null) {
            holder.subText.setText(StringIds.link_to_wifi);
            holder.subText.setTextColor(ContextCompat.getColor(fragment.getActivity(), Color2.checkbox_disabled));
            holder.mainText.setTextColor(ContextCompat.getColor(fragment.getActivity(), Color2.checkbox_disabled));
        } else {
            holder.subText.setText(room.getWifiSSID());
            // Restoring the saved colors undoes any grey left by an earlier binding of this
            // recycled row.
            holder.subText.setTextColor(subTextColors);
            holder.mainText.setTextColor(mainTextColors);
        }

        return convertView;

    }
}
