/*
 * Click handler for a popup's Yes button: it dismisses the popup, then completes the callback, if
 * one is given, with success and the string "YES".
 */
package com.allefen.util;

import android.view.View;
import android.widget.PopupWindow;

final class PopupYesClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final AsyncCallback callback;

    PopupYesClickListener(PopupWindow popup, AsyncCallback callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        if (callback != null) {
            callback.complete(true, "YES", null);
        }
    }
}
