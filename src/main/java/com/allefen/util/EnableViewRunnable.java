/*
 * When run, sets the held view back to both enabled and clickable.
 */
package com.allefen.util;

import android.view.View;

final class EnableViewRunnable implements Runnable {
    final View view;

    EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
        view.setClickable(true);
    }
}
