/*
 * Builds and shows a non-cancelable dialog offering auto-linking, using the static current
 * activity as context, then adds the current room to the auto-link set.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;

import com.allefen.navigation.AppNavigator;
import com.allefen.ui.StringIds;

final class AutoLinkDialogTask implements Runnable {
    @Override
    public void run() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(AppNavigator.currentActivity)
                .setTitle(StringIds.did_u_know).setMessage(StringIds.auto_link_message)
                .setPositiveButton(StringIds.yes, new AutoLinkDialogClickListener(this))
                .setNegativeButton(StringIds.later, null);
        builder.setCancelable(false);

        builder.show();
        // This runs as soon as the dialog is shown, not on a button tap, so the room is marked
        // whichever button is pressed later.
        WidgetSettings.addAutoLinkRoom();
    }
}
