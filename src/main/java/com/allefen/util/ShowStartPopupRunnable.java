/*
 * Shows the held start popup centred over the given root view with no offset. It runs on the UI
 * thread because PartnerAppSetup posts it to that view.
 */
package com.allefen.util;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Runnable for showing the popup window.
 *
 */
final class ShowStartPopupRunnable implements Runnable {
    final PopupWindow popup;
    final View root;

    ShowStartPopupRunnable(PopupWindow popup, View root) {
        this.popup = popup;
        this.root = root;
    }

    @Override
    public void run() {
        popup.showAtLocation(root, Gravity.CENTER, 0, 0);
    }
}
