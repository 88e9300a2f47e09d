package com.allefen.settings.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the set-top box brands as the user types; the cancel button replaces the search icon
 * while any text is present.
 */
class StbSearchTextWatcher implements TextWatcher {
    final DeviceSetupFragment fragment;

    StbSearchTextWatcher(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            fragment.searchSettopCancelBtn.setVisibility(View.GONE);
            fragment.stbSearchIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.stbSearchIcon.setVisibility(View.GONE);
            fragment.searchSettopCancelBtn.setVisibility(View.VISIBLE);
        }
        fragment.brandSearcher.getFilter().filter(s);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
