/*
 * Search-field watcher for CountrySetupFragment. On each text change it shows the search icon when
 * the text is empty and the clear icon otherwise, then filters the country list by the text.
 */
package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.allefen.setup.adapters.CountryAdapter;

class CountryFilterTextWatcher implements TextWatcher {

    final CountrySetupFragment fragment;

    CountryFilterTextWatcher(final CountrySetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            fragment.clearIcon.setVisibility(View.GONE);
            fragment.searchIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.searchIcon.setVisibility(View.GONE);
            fragment.clearIcon.setVisibility(View.VISIBLE);
        }

        CountryAdapter adapter = (CountryAdapter) fragment.countryList.getAdapter();
        // The list has no adapter until CountrySetupFragment.onViewStateRestored installs one, so
        // earlier typing only toggles the icons.
        if (adapter != null) {
            adapter.getFilter().filter(s);
        }
    }
}
