/*
 * Handles the warning popup's enable-Bluetooth button by prompting for Bluetooth and then closing
 * the popup.
 */
package com.allefen.util;

import android.app.Activity;
import android.view.View;

final class ProntoEnableClickListener implements View.OnClickListener{
    final Activity activity;

    ProntoEnableClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (ProntoUi.warningPopup != null && ProntoUi.warningPopup.isShowing()) {
            // Set before dismiss, so the dismiss listener does not navigate back.
            ProntoUi.suppressBackOnDismiss = true;
            ProntoUi.checkBluetoothEnabled(activity);
            ProntoUi.warningPopup.dismiss();
        }
    }
}
