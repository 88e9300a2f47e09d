/*
 * Click listener that closes the held popup; PartnerAppSetup attaches it to the start popup's stay
 * button.
 */
package com.allefen.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Click listener for dismissing the popup window.
 *
 */
final class StartPopupDismissListener implements View.OnClickListener {
    final PopupWindow popup;

    StartPopupDismissListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
