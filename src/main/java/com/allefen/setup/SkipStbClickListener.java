package com.allefen.setup;

import android.view.View;

/**
 * Skip on the set-top box list: setup goes on without a box.
 */
class SkipStbClickListener implements View.OnClickListener {
    final JitSetupFragment fragment;

    SkipStbClickListener(JitSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.skipDeviceSetup(false);
    }
}
