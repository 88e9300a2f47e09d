/*
 * Completion callback for schedule reminders created from a deep link. Whether or not the call
 * succeeded, it opens the app through openApp when the action equals launch_app in any case, then
 * finishes the activity.
 */
package com.allefen.splash;

import com.allefen.util.AsyncCallback;

class DeepLinkLaunchCallback extends AsyncCallback {


    final NoUiActivity activity;
    final String action;
    DeepLinkLaunchCallback(NoUiActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void complete(boolean success, Object data, String error) {
        if (action != null && action.equalsIgnoreCase("launch_app")){
            activity.openApp();
        }
        activity.finish();
    }
}
