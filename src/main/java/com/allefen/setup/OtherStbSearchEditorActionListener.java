package com.allefen.setup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

class OtherStbSearchEditorActionListener implements TextView.OnEditorActionListener {
    OtherStbSearchEditorActionListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. Returning false leaves every other action to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DeviceUtils.hideKeyboard(setupFragment.context, setupFragment.otherSettopboxFilter);
            return true;
        }
        return false;
    }
}
