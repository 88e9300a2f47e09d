package com.allefen.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Yes or No in the IR test popup: the popup closes and the answer goes to the test callback.
 */
class TestAnswerClickListener implements View.OnClickListener {
    final PopupWindow popup;
    final String answer;
    final AsyncCallback<String> callback;

    TestAnswerClickListener(PopupWindow popup, String answer, AsyncCallback<String> callback) {
        this.popup = popup;
        this.answer = answer;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        callback.complete(true, answer, null);
    }
}
