/*
 * Shows ProntoUi.warningPopup centred over a view; the popup is read when this runs, not when it
 * is posted.
 */
package com.allefen.util;

import android.view.Gravity;
import android.view.View;

final class ShowPopupRunnable implements Runnable {
    final View view;

    ShowPopupRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        ProntoUi.warningPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
