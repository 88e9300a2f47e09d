package com.allefen.util;

import android.view.View;

/**
 * Enables a list again once its selection has been handled.
 */
class ListUnlockRunnable implements Runnable {
    final View list;

    ListUnlockRunnable(View list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.setEnabled(true);
    }
}
