/*
 * Closes the soft keyboard when the search action fires on the fragment's search field and reports
 * it as handled; other editor actions return false, leaving them to default handling.
 */
package com.allefen.setup;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class KeywordEditorActionListener implements TextView.OnEditorActionListener {

    /** Reference to fragment passed in constructor. */
    final DeviceSetupFragment2 fragment;

    /**
     * Create a new instance of <code>KeywordEditorActionListener</code>.
     *
     * @param fragment the fragment holding the search field
     */
    KeywordEditorActionListener(final DeviceSetupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean consumed = false;
        // Only IME_ACTION_SEARCH is consumed, and the key event itself is not inspected.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fragment.searchFilter.getWindowToken(), 0);
            consumed = true;
        }
        return consumed;
    }

}
