/*
 * Handles update_custom_remote broadcasts. A deletion clears the custom remote flag and shown
 * markers, then reapplies the arguments. Any other update calls canEnter(0) on the current room,
 * if there is one.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.control.ControlManager;

class CustomRemoteReceiver extends BroadcastReceiver {

    final ControlPadFragment fragment;

    CustomRemoteReceiver(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals("update_custom_remote")) {
            if (intent.getBooleanExtra("custom_remote_deleted", false)) {
                fragment.arguments.putBoolean("refresh", true);
                fragment.arguments.putBoolean("custom_remote", false);
                // prefs may be null; the arguments are still updated and reapplied, only without
                // clearing the stored markers.
                if (fragment.prefs != null) {
                    // Each removal uses its own editor and apply, so the two keys are written
                    // separately and asynchronously.
                    fragment.prefs.edit().remove("custom_remote_widget_shown").apply();
                    fragment.prefs.edit().remove("custom_remote_shown").apply();
                }

                fragment.setArgs(fragment.arguments);
            } else if (ControlManager.instance.getCurrentRoom() != null) {
                ControlManager.instance.getCurrentRoom().canEnter(0);
            }
        }
    }
}
