/*
 * Switches the fragment to its other-brand list, the same call BrandListUpdater makes when no
 * ranked brands exist.
 */
package com.allefen.setup;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final DeviceSetupFragment2 fragment;

    RefreshClickListener(final DeviceSetupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showOtherBrandList();
    }
}
