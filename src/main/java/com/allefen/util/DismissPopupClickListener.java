/*
 * Dismisses the given popup when the view is clicked, and does nothing if the window is null or
 * already hidden.
 */
package com.allefen.util;

import android.view.View;
import android.widget.PopupWindow;

final class DismissPopupClickListener implements View.OnClickListener {
    final PopupWindow window;

    DismissPopupClickListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
