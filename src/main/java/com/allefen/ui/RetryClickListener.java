/*
 * Retry handler that sets force_network and retry to true in the fragment's arguments and passes
 * them back through setArgs.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.View;

/**
 * retry click listener
 */
class RetryClickListener implements View.OnClickListener {
    final ContentWallFragment fragment;
    final Bundle args;

    RetryClickListener(ContentWallFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onClick(View v) {
        // The same Bundle is changed in place, so both flags stay set in it for any later clicks
        // or readers.
        args.putBoolean("force_network", true);
        args.putBoolean("retry", true);
        fragment.setArgs(args);
    }
}
