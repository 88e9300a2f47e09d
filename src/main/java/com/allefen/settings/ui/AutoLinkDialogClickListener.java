/*
 * Handles the positive button of the auto-link dialog by opening SettingsActivity with a nested
 * bundle that sets the is_wifi_switch flag, names the current activity as parent and
 * ControlPadFragment as the page to show.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.allefen.navigation.AppNavigator;
import com.allefen.ui.ControlPadFragment;

class AutoLinkDialogClickListener implements DialogInterface.OnClickListener {
    final AutoLinkDialogTask parent;
    AutoLinkDialogClickListener(AutoLinkDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The current activity comes from a static field and may be null or finishing by the time
        // of the tap; the tap then does nothing.
        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
            Intent i = new Intent(AppNavigator.currentActivity, SettingsActivity.class);

            Bundle b = new Bundle();
            b.putBoolean("is_wifi_switch", true);
            b.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());
            b.putString("clazz", ControlPadFragment.class.getName());

            // The extras are nested under the single "bundle" key, so they are found inside that
            // bundle and not as top-level intent extras.
            i.putExtra("bundle", b);

            AppNavigator.currentActivity.startActivity(i);
        }
    }
}
