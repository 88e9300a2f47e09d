package com.allefen.setup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ClearSearchListener implements View.OnClickListener {

    /** Reference to fragment passed in constructor. */
    final DeviceSetupFragment2 fragment;

    /**
     * Create a new instance of <code>ClearSearchListener</code>.
     *
     * @param fragment the fragment holding the search field
     */
    ClearSearchListener(final DeviceSetupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        fragment.searchFilter.setText("");
        fragment.searchIcon.setVisibility(View.VISIBLE);
        fragment.arguments.putString("keyword", "");
        fragment.searchFilter.requestFocus();
        final InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.searchFilter, 0);
    }
}
