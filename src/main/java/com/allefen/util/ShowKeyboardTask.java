/*
 * Runnable that asks the input method service to show the soft keyboard for a given view.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * show soft keyboard task
 */
final class ShowKeyboardTask implements Runnable {
    final Context context;
    final View view;

    ShowKeyboardTask(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for a plain show, without SHOW_IMPLICIT or SHOW_FORCED.
        imm.showSoftInput(view, 0);
    }
}
