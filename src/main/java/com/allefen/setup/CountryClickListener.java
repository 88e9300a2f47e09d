/*
 * Opens the country setup through the presenter when the country row is clicked, but ignores the
 * click while the adapter's refreshPending flag is set.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.util.Logger2;

/**
 * Opens the country picker unless it is disabled.
 */
class CountryClickListener implements View.OnClickListener {
    final SetupAdapter fragment;

    CountryClickListener(SetupAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is logged on every click, including clicks that are then ignored.
        Logger2.debug(SetupAdapter.TAG, " country click disabled? " + fragment.refreshPending);
        if (!fragment.refreshPending) {
            fragment.presenter.openCountrySetup();
        }
    }
}
