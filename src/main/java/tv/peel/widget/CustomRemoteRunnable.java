/*
 * Applies a chosen activity to the current room's control. It records in preferences whether the
 * custom remote widget was shown, then calls the room control with that activity.
 */
package tv.peel.widget;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;

class CustomRemoteRunnable implements Runnable {

    final AirConditionerHelper widget;
    final ActivityControl activity;

    CustomRemoteRunnable(AirConditionerHelper widget, ActivityControl activity) {
        this.widget = widget;
        this.activity = activity;
    }

    @Override
    public void run() {
        final ContentRoom room = ContentRoomManager.getCurrentRoom();
        // Without a current room or a matching room control nothing happens, including no
        // preference change.
        if (room != null) {
            RoomControl rc = ControlManager.instance.getRoomById(room.getControlId());
            if (rc != null) {
                // Only the activity named custom_remote_activity sets the flag and calls
                // canEnter(0). Any other activity clears the flag, then calls canChangeTo(0)
                // before canSelectActivity(activity, 1).
                if (activity.getName().equals("custom_remote_activity")) {
                    widget.preferences.edit().putBoolean("custom_remote_widget_shown", true).apply();

                    rc.canEnter(0);
                } else {
                    widget.preferences.edit().remove("custom_remote_widget_shown").apply();

                    rc.canChangeTo(0);
                    rc.canSelectActivity(activity, 1);
                }
            }
        }
    }
}
