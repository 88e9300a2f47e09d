package com.allefen.ui;

import com.allefen.util.DeviceUtils;

/**
 * Runs 5 s after the last key press on the pad and hides the controls overlay again.
 */
class PendingUpdateTask implements Runnable {
    final ControlPadFragment owner;

    PendingUpdateTask(ControlPadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.rootView != null) {
            DeviceUtils.toggleOverlay(owner.rootView, false, null);
        }
    }
}
