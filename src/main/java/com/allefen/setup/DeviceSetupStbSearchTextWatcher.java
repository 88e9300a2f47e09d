package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class DeviceSetupStbSearchTextWatcher implements TextWatcher {
    DeviceSetupStbSearchTextWatcher(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void afterTextChanged(Editable s) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The filter runs on every change, before the adapter is told the data changed.
        setupFragment.stbBrandAdapter.getFilter().filter(s);
        setupFragment.stbBrandAdapter.notifyDataSetChanged();
        // Empty text shows the search icon and clears brandListReady. Any text shows the cancel
        // button and sets brandListReady.
        if (s.length() == 0) {
            setupFragment.searchIconSetupBox.setVisibility(View.VISIBLE);
            setupFragment.searchCancelBtn.setVisibility(View.GONE);
            setupFragment.brandListReady = false;
        } else {
            setupFragment.searchIconSetupBox.setVisibility(View.GONE);
            setupFragment.searchCancelBtn.setVisibility(View.VISIBLE);
            setupFragment.brandListReady = true;
        }
    }
}
