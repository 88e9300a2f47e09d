/*
 * Shows the held popup centred over the given root view with no offset. PartnerAppSetup posts this
 * to that root view, so it runs on the UI thread.
 */
package com.allefen.util;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Runnable for showing the done popup window.
 *
 */
final class ShowDonePopupRunnable implements Runnable {
    final PopupWindow popup;
    final View root;

    ShowDonePopupRunnable(PopupWindow popup, View root) {
        this.popup = popup;
        this.root = root;
    }

    @Override
    public void run() {
        popup.showAtLocation(root, Gravity.CENTER, 0, 0);
    }
}
