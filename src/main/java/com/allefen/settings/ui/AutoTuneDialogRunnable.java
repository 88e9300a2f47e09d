/*
 * Posted to the main thread by AutoTuneToggleListener; shows the overlay permission dialog, and
 * DelayedRefreshHandler acts on the dialog's messages.
 */
package com.allefen.settings.ui;

import com.allefen.util.DeviceUtils;

class AutoTuneDialogRunnable implements Runnable {

    final AutoTuneToggleListener parentListener;

    AutoTuneDialogRunnable(AutoTuneToggleListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        DeviceUtils.showOverlayPermissionDialog(parentListener.adapter.activity, new DelayedRefreshHandler(this));
    }
}
