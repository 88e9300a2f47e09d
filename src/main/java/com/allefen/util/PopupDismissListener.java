/*
 * Click listener that closes the held popup window; PartnerAppSetup attaches it to the done
 * popup's stay button.
 */
package com.allefen.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Click listener to dismiss the popup window.
 *
 */
final class PopupDismissListener implements View.OnClickListener {
    final PopupWindow popup;

    PopupDismissListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
