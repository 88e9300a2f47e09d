/*
 * Begins starting an activity by connecting each of its devices that reports itself unconnected,
 * counting these in the activity's pending counter. If none are pending, it sets activity state 1
 * and asks the activity to switch to the action mode right away. Either way it returns true.
 */
package com.allefen.control;

import java.util.Map;

public class StartingActivityHandler extends ActivityHandler {

    @Override
    public boolean start(ActivityControl activity, int actionMode, int actId) {
        // Records the action mode in the shared static ActivityControl.nextId.
        ActivityControl.nextId = actionMode;
        // start connecting unconnected devices
        activity.pending.set(0);
        for (Map<String, Object> devicePriority : activity.data.getEntries()) {
            // Entries whose id maps to no device are skipped and not counted as pending.
            final Device2 device = ControlManager.instance.getDeviceById((String)devicePriority.get("id"));
            if (null != device && !device.isConnected()) {
                activity.pending.addAndGet(1);
                device.connect();
            }
        }
        // While the count is nonzero, the state is left unchanged and no switch is requested here.
        if (0 == activity.pending.get()) {
          activity.setState(1);
          activity.canSwitchTo(actionMode);
        }
        return true;
    }
}
