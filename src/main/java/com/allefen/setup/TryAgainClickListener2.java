package com.allefen.setup;

import android.view.View;

class TryAgainClickListener2 implements View.OnClickListener {
    final PronotSetupFragment fragment;

    TryAgainClickListener2(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stops any scan and clears the list before checking bluetooth and scanning again.
        fragment.resetView();
        fragment.refreshScanState();
    }
}
