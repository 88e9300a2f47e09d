/*
 * Shows a given popup centred over a view with no offset. It is posted to the view's message queue
 * so that it runs on the UI thread.
 */
package com.allefen.util;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

final class ShowPopupAtLocationRunnable implements Runnable {
    final PopupWindow window;
    final View view;

    ShowPopupAtLocationRunnable(PopupWindow window, View view) {
        this.window = window;
        this.view = view;
    }

    @Override
    public void run() {
        window.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
