/*
 * Runnable that shows the setup fragment's no-codes dialog through the shared dialog helper each
 * time it runs.
 */
package com.allefen.settings.ui;

import com.allefen.util.DialogUtils;

class DeferredRunnable implements Runnable {
    final DeviceSetupFragment fragment;
    DeferredRunnable(final DeviceSetupFragment fragment) {
    	this.fragment = fragment;
    }
    
    @Override
    public void run() {
        DialogUtils.showDialog(fragment.noCodesDialog);
    }
}
