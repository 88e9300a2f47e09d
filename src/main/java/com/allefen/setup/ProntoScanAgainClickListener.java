package com.allefen.setup;

import android.view.View;

class ProntoScanAgainClickListener implements View.OnClickListener {
    final PronotSetupFragment fragment;

    ProntoScanAgainClickListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stops any scan and clears the list before checking bluetooth and scanning again.
        fragment.resetView();
        fragment.refreshScanState();
    }
}
