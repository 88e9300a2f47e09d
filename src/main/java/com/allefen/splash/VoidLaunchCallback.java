/*
 * Completion callback for team reminders. Regardless of success, it calls openApp when the action
 * equals launch_app ignoring case, and then finishes the activity in every case.
 */
package com.allefen.splash;

import com.allefen.util.AsyncCallback;

class VoidLaunchCallback extends AsyncCallback<Void> {

    final NoUiActivity activity;
    final String action;

    VoidLaunchCallback(NoUiActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override

    public void complete(boolean success, Void object, String message) {
        if (action != null && action.equalsIgnoreCase("launch_app")){
            activity.openApp();
        }
        activity.finish();
    }
}
