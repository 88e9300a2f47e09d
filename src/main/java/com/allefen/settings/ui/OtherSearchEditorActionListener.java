package com.allefen.settings.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

/**
 * The keyboard's search key on the other-brands filter hides the keyboard.
 */
class OtherSearchEditorActionListener implements TextView.OnEditorActionListener {
    final DeviceSetupFragment fragment;

    OtherSearchEditorActionListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DeviceUtils.hideKeyboard(fragment.otherListFilter, DeviceSetupFragment.TAG);
            return true;
        }
        return false;
    }
}
