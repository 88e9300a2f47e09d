/*
 * Retry button handler for the no-content panel: it flags the shared request bundle for a forced
 * network retry, then calls setArgs to request the tabs again.
 */
package com.allefen.ui;

import android.view.View;

class NoConnectionRetryClickListener implements View.OnClickListener {
    final NoConnectionRunnable owner;
    NoConnectionRetryClickListener(NoConnectionRunnable owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        // retry
        owner.owner.args.putBoolean("force_network", true);
        owner.owner.args.putBoolean("retry", true);
        owner.owner.fragment.setArgs(owner.owner.args);
    }
}
