/*
 * Reacts to typing in the brand filter box: shows the cancel button instead of the search icon
 * while text is present, filters the brand adapter wrapped in the list's header adapter, and 250
 * ms later sets the button's enabled state from whether a brand is still selected.
 */
package com.allefen.settings.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;

import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.util.ThreadManager;

/**
 * Repopulate results based on text filter.
 */
class SearchTextWatcher implements TextWatcher {
    final DeviceSetupFragment fragment;
    final Button button;

    SearchTextWatcher(final DeviceSetupFragment fragment, final Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // search cancellation button
        if (s.length() == 0) {
            fragment.searchCancelBtnOther.setVisibility(View.GONE);
            fragment.searchIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.searchIcon.setVisibility(View.GONE);
            fragment.searchCancelBtnOther.setVisibility(View.VISIBLE);
        }

        // ListView wraps its adapter in HeaderViewListAdapter when header or footer views are
        // added; this cast relies on that wrapping.
        final BrandCodesetAdapter brandAdapter = (BrandCodesetAdapter) ((HeaderViewListAdapter) fragment.otherList
                .getAdapter()).getWrappedAdapter();
        if (brandAdapter != null) {
            // Filter.filter works on a background thread and publishes results later, so the
            // button check below is posted with a delay rather than run at once.
            brandAdapter.getFilter().filter(s);
            brandAdapter.notifyDataSetChanged();

            // With a null button only the list is filtered.
            if (button != null) {
                ThreadManager
                        .postMainDelayed(DeviceSetupFragment.TAG, "set btn enabled", new Runnable() {
                                @Override
                                public void run() {
                                    // update next button state
                                    final boolean isOtherEnabled = brandAdapter.hasSelectedBrand();
                                    button.setEnabled(isOtherEnabled);
                                }
                            },
                                250L);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
