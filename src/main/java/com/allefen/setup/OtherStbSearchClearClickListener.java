package com.allefen.setup;

import android.view.View;

import com.allefen.util.DeviceUtils;

class OtherStbSearchClearClickListener implements View.OnClickListener {
    OtherStbSearchClearClickListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onClick(View v) {
        setupFragment.brandListReady = false;

        // The field text and the "keyword" argument are both reset to empty.
        setupFragment.otherSettopboxFilter.setText("");
        setupFragment.arguments.putString("keyword", "");
        setupFragment.searchIconSetupBox.setVisibility(View.VISIBLE);
        // Focus goes back to the filter before it is passed to DeviceUtils.showKeyboard.
        setupFragment.otherSettopboxFilter.requestFocus();
        DeviceUtils.showKeyboard(setupFragment.context, setupFragment.otherSettopboxFilter);
    }
}
