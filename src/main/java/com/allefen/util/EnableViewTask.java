/*
 * Runnable that makes a view enabled and clickable again when it runs.
 */
package com.allefen.util;

import android.view.View;

final class EnableViewTask implements Runnable {
    final View view;

    EnableViewTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
        view.setClickable(true);
    }

}
