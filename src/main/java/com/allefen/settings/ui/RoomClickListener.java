/*
 * Click handler bound to a room: it moves the setup fragment to the other-brand step for that
 * room, then sends an analytics event with the device type and the position of the control
 * manager's current room.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.util.DeviceUtils;

class RoomClickListener implements View.OnClickListener {

    final DeviceSetupFragment fragment;
    final RoomControl room;

    RoomClickListener(final DeviceSetupFragment fragment, final RoomControl room){
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        fragment.showOtherBrandStep(room);

        // The position comes from the current room rather than the bound room, and falls back to 1
        // when there is none.
        int position = ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getRoomData().getPosition();
        new AnalyticsEvent()
                .setEventId(152)
                .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                .setDeviceType(fragment.deviceType)
                .setRoomId(String.valueOf(position))
                .send();
    }
}
