/*
 * Completion callback reached through ProgramDetailCallback. It reads post_create_action and the
 * activity from the owning ProgramScheduleCallback, opens the app when the action is launch_app,
 * and always finishes the activity.
 */
package com.allefen.splash;

import com.allefen.util.AsyncCallback;

class ReminderLaunchCallback extends AsyncCallback {
    final ProgramDetailCallback owner;

    ReminderLaunchCallback(ProgramDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void complete(boolean success, Object object, String message) {
        if (owner.scheduleCallback.postCreateAction != null && owner.scheduleCallback.postCreateAction.equalsIgnoreCase("launch_app")){
            owner.scheduleCallback.activity.openApp();
        }
        owner.scheduleCallback.activity.finish();
    }
}
