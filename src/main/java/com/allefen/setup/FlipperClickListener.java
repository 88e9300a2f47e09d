package com.allefen.setup;

import android.view.View;

/**
 * Does nothing on purpose. Registering it is what makes the flipper consume taps.
 */
class FlipperClickListener implements View.OnClickListener {
    final ReportMissingProviderFragment fragment;
    FlipperClickListener(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        // block clicks from falling through to panes underneath
    }
}
