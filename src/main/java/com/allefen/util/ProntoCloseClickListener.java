/*
 * Closes the Pronto warning popup from its go-back button. It first sets
 * ProntoUi.suppressBackOnDismiss, so the dismiss listener knows whether to navigate back.
 */
package com.allefen.util;

import android.app.Activity;
import android.view.View;

import com.allefen.ui.ControlPadActivity;

final class ProntoCloseClickListener implements View.OnClickListener {
    final Activity activity;

    ProntoCloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ProntoUi.warningPopup != null && ProntoUi.warningPopup.isShowing()) {
            // In a ControlPadActivity the flag stays false, so dismissing goes back; elsewhere it
            // is set, so the listener only resets it.
            if (activity instanceof ControlPadActivity) {
                ProntoUi.suppressBackOnDismiss = false;
            } else {
                ProntoUi.suppressBackOnDismiss = true;
            }
            ProntoUi.warningPopup.dismiss();
        }
    }
}
