package com.allefen.setup;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Clears the filter, resets the stored keyword and reopens the keyboard.
 */
class CountrySearchClearClickListener  implements View.OnClickListener {
    final CountrySetupFragment fragment;

    CountrySearchClearClickListener(final CountrySetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // setText("") fires CountryFilterTextWatcher, which hides the clear icon and re-filters
        // the list with an empty string.
        fragment.filterField.setText("");
        fragment.searchIcon.setVisibility(View.VISIBLE);
        fragment.arguments.putString("keyword", "");
        fragment.filterField.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.filterField, 0);
    }
}
