package com.allefen.setup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

/**
 * The search action only hides the keyboard and is consumed; any other action returns false for
 * default handling.
 */
class OtherTvSearchEditorActionListener implements TextView.OnEditorActionListener {
    final DeviceSetupFragment fragment;
    OtherTvSearchEditorActionListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // hide keyboard here
            if (fragment.otherTvFilter != null) {
                DeviceUtils.hideKeyboard(fragment.context, fragment.otherTvFilter);
            }
            handled = true;
        }
        return handled;
    }
}
