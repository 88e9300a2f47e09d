/*
 * Automatically dismisses a dialog once it is shown: it posts a DismissRunnable to the main thread
 * through ThreadManager, delayed by 3000 ms and tagged with the setup fragment's log tag.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.util.ThreadManager;

/**
 * Automatically dismisses dialog windows after 3 seconds
 */
class AutoDismissShowListener implements DialogInterface.OnShowListener {
    AutoDismissShowListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onShow(DialogInterface dialog) {
        ThreadManager.postMainDelayed(DeviceSetupFragment.TAG, "auto dismiss dialog", new DismissRunnable(this, dialog), 3000L);
    }
}
