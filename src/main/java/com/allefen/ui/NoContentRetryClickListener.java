/*
 * Retry button handler for the no-content panel: it sets force_network and retry to true in the
 * fragment's bundle and hands that bundle back through setArgs.
 */
package com.allefen.ui;

import android.view.View;

class NoContentRetryClickListener implements View.OnClickListener {
    final NoContentRunnable parent;

    NoContentRetryClickListener(NoContentRunnable noContentRunnable) {
        this.parent = noContentRunnable;
    }

    public void onClick(View view) {
        this.parent.fragment.bundle.putBoolean("force_network", true);
        this.parent.fragment.bundle.putBoolean("retry", true);
        this.parent.fragment.setArgs(this.parent.fragment.bundle);
    }
}
