package com.allefen.settings.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

/**
 * The keyboard's search key on the set-top box brand filter hides the keyboard.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DeviceSetupFragment fragment;

    SearchEditorActionListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DeviceUtils.hideKeyboard(fragment.stbListFilter, DeviceSetupFragment.TAG);
            return true;
        }
        return false;
    }
}
