/*
 * Opens the troubleshooting popup from the warning popup's retry button, and only while the
 * warning popup is showing.
 */
package com.allefen.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

final class ProntoRetryClickListener implements View.OnClickListener {
    final LayoutInflater inflater;
    final Activity activity;

    ProntoRetryClickListener(LayoutInflater inflater, Activity activity) {
        this.inflater = inflater;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ProntoUi.warningPopup != null && ProntoUi.warningPopup.isShowing()) {
            // The warning popup is not dismissed here, so it remains open beneath the
            // troubleshooting popup.
            ProntoUi.showTroubleshootingPopup(inflater, activity);
        }
    }
}
