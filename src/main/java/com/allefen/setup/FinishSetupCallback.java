/*
 * Completion callback for the user sync started by FetchSetupRunnable. It calls finishDeviceSetup
 * whatever the success flag, result or info.
 */
package com.allefen.setup;

import com.allefen.util.AsyncCallback;

class FinishSetupCallback extends AsyncCallback<Void> {
    final FetchSetupRunnable fetchSetupRunnable;

    FinishSetupCallback(final FetchSetupRunnable fetchSetupRunnable) {
        this.fetchSetupRunnable = fetchSetupRunnable;
    }

    @Override
    public void complete(boolean success, Void r, String info) {
        fetchSetupRunnable.fragment.finishDeviceSetup();
    }
}
