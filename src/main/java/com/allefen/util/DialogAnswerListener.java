package com.allefen.util;

import android.content.DialogInterface;

/**
 * A button of a yes/no dialog: hands its answer to the callback.
 */
final class DialogAnswerListener implements DialogInterface.OnClickListener {
    private static final String TAG = DialogAnswerListener.class.getName();

    private final AsyncCallback callback;
    private final boolean answer;

    DialogAnswerListener(AsyncCallback callback, boolean answer) {
        this.callback = callback;
        this.answer = answer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.complete(answer, null, null);
    }
}
