package com.allefen.util;

import android.app.Activity;
import android.widget.TextView;

import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.ui.ViewIds;

/**
 * Shows the current room's name on the screen's room label.
 */
public final class RoomDisplayUtils {
    private static final String TAG = RoomDisplayUtils.class.getName();

    private RoomDisplayUtils() {
    }

    public static void update(Activity activity, boolean animate) {
        TextView label = activity == null ? null : (TextView) activity.findViewById(ViewIds.roomname);
        RoomControl room = ControlManager.instance.getCurrentRoom();
        if (label != null && room != null) {
            Logger2.debug(TAG, "room label " + room.getData().getName());
            label.setText(room.getData().getName());
        }
    }
}
