package com.allefen.setup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

/**
 * The search key hides the keyboard and consumes the action. Any other action returns false so
 * default handling still runs.
 */
class StbSearchEditorActionListener implements TextView.OnEditorActionListener {
    final JitSetupFragment fragment;
    StbSearchEditorActionListener(JitSetupFragment frag) {
        fragment=frag;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                DeviceUtils.hideKeyboard(fragment.getActivity(), fragment.stbFilterInput);
                return true;
            default:
                return false;
        }
    }
}
