package com.allefen.settings.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.control.RoomControl;
import com.allefen.ui.model.RoomNetworkItem;
import com.allefen.util.SystemInfo;

/**
 * A tap on a room links it to the Wi-Fi the phone is on now, or unlinks a linked room.
 */
class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final AutoSwitchFragment fragment;

    RoomItemClickListener(AutoSwitchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String roomId = ((RoomControl) fragment.roomAdapter.getItem(position)).getRoomData().getId();
        if (WidgetSettings.getRoomNetworkItem(roomId) != null) {
            WidgetSettings.removeRoomNetworkItem(roomId);
        } else {
            String wifi = SystemInfo.getWifiSsid(fragment.getActivity());
            if (TextUtils.isEmpty(wifi)) {
                return;
            }
            WidgetSettings.addRoomNetworkItem(new RoomNetworkItem(roomId, wifi.replace("\"", "")));
        }
        fragment.roomAdapter.notifyDataSetChanged();
    }
}
