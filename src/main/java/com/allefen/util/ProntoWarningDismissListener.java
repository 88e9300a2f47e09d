/*
 * Reacts to the Pronto warning popup closing. It goes back in a ControlPadActivity unless
 * ProntoUi.suppressBackOnDismiss was set, and clears that flag after one use.
 */
package com.allefen.util;

import android.app.Activity;
import android.widget.PopupWindow;

import com.allefen.ui.ControlPadActivity;

final class ProntoWarningDismissListener implements PopupWindow.OnDismissListener {
    final Activity activity;

    ProntoWarningDismissListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Unless suppressed, dismissing the popup goes back in a ControlPadActivity
        if (!ProntoUi.suppressBackOnDismiss) {
            // Other activities never navigate back on dismiss, whatever the flag.
            if (activity instanceof ControlPadActivity) {
                activity.onBackPressed();
            }
        } else {
            // Reset the flag
            ProntoUi.suppressBackOnDismiss = false;
        }
    }
}
