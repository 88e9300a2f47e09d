package com.allefen.setup;

/**
 * runnable to set the enabled state of the next button
 */
class StbNextEnableRunnable implements Runnable {

    final DeviceSetupFragment host;
    final boolean enabled;

    StbNextEnableRunnable(final DeviceSetupFragment fragment, final boolean isEnabled) {
        host = fragment;
        enabled = isEnabled;
    }

    /**
     * Android views may only be changed on the UI thread, so post this there.
     */
    @Override
    public void run() {
        host.stbListNextBtn.setEnabled(enabled);
    }
}
