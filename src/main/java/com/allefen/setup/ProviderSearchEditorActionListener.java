package com.allefen.setup;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

/**
 * The keyboard's search key only hides the keyboard; filtering already happens as the text
 * changes.
 */
class ProviderSearchEditorActionListener implements TextView.OnEditorActionListener {
    final ReportMissingProviderFragment fragment;
    ProviderSearchEditorActionListener(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;

        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (fragment.searchEdit != null)
                    DeviceUtils.hideKeyboard(fragment.getActivity(), fragment.searchEdit);
                handled = true;
                break;
        }

        // Other actions return false so the default handling applies.
        return handled;
    }
}
