/*
 * Hides the soft keyboard whenever the issue type spinner is touched, and returns false so the
 * spinner still handles the touch and opens normally.
 */
package com.allefen.settings.ui;

import android.view.MotionEvent;
import android.view.View;

import com.allefen.util.DeviceUtils;

class FeedbackTouchListener implements View.OnTouchListener {
    final FeedbackFragment fragment;

    FeedbackTouchListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        DeviceUtils.hideKeyboard(fragment.getActivity(), fragment.getActivity().getWindow().getDecorView());
        return false;
    }
}
