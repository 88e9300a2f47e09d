package com.allefen.settings.ui;

import com.allefen.util.DeviceUtils;

class ShowDialogRunnable2 implements Runnable {

    final AutoTuneToggleListener parentListener;

    ShowDialogRunnable2(AutoTuneToggleListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void run() {
        // Runs on the main thread. The handler reaches the adapter back through this runnable.
        DeviceUtils.showOverlayPermissionDialog(parentListener.adapter.activity, new DelayedRefreshHandler(this));
    }
}
