/*
 * Treats the keyboard's search action in JitSetupFragment's filter box as finishing the input. It
 * hides the keyboard when the input view exists and returns true to consume the action. Any other
 * action returns false, so default handling proceeds.
 */
package com.allefen.setup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final JitSetupFragment fragment;

    SearchEditorActionListener(JitSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (fragment.tvFilterInput != null) {
                DeviceUtils.hideKeyboard(fragment.context, fragment.tvFilterInput);
            }
            return true;
        }
        return false;
    }
}
