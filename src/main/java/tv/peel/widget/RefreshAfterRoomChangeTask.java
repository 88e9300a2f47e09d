/*
 * Runs on a non-UI thread after a room switch completes and starts a usable activity in the new
 * room. It scans the activities from the front or the back, depending on the callback's
 * preferFirst flag, and starts the first one that isActivityValid accepts. A local
 * "refresh_fragment" broadcast follows only if an activity was started. When there are neither
 * activities nor current devices, it rebuilds the always-on widget instead.
 */
package tv.peel.widget;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;

import java.util.Iterator;
import java.util.List;

class RefreshAfterRoomChangeTask implements Runnable {

    final RoomChangeCallback callback;

    RefreshAfterRoomChangeTask(RoomChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        List<ActivityControl> activities = AirConditionerHelper.getInstance().getActivities();
        // With current devices but no activities, this branch starts nothing and sends no
        // broadcast.
        if ((activities != null && !activities.isEmpty()) || ControlManager.hasCurrentDevices()) {
            boolean startWidget = false;
            if (activities != null && !activities.isEmpty()) {
                // start default activity
                if (callback.preferFirst) {
                    // preferFirst is true when changeRoom moved to the next room
                    // (selectPreviousActivity), so the first valid activity is taken; otherwise
                    // the scan runs backwards and takes the last valid one.
                    Iterator<ActivityControl> iter = activities.iterator();
                    while (iter.hasNext()) {
                        ActivityControl activity = iter.next();
                        if (WidgetUpdater.isActivityValid(activity)) {
                            AirConditionerHelper.getInstance().startActivity(activity);
                            startWidget = true;
                            break;
                        }
                    }
                } else {
                    for (int i = activities.size() - 1; i >= 0; i--) {
                        if (WidgetUpdater.isActivityValid(activities.get(i))) {
                            AirConditionerHelper.getInstance().startActivity(activities.get(i));
                            startWidget = true;
                            break;
                        }
                    }
                }

                if (startWidget) {
                    Intent i = new Intent("refresh_fragment");
                    LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(i);
                }
            }

        } else {
            // activities may be null or empty here; AlwaysOnUpdateTask treats that as a case for
            // the setup screen.
            WidgetUpdater.updateAlwaysOn(Settings2.get(AppSettings.APP_CONTEXT), activities);

        }
    }
}
