package com.allefen.settings.ui;

/**
 * On the main thread: the set-top box next button is usable while a brand is picked in the list.
 */
class UpdateNextButtonRunnable implements Runnable {
    final DeviceSetupFragment fragment;
    final boolean enabled;

    UpdateNextButtonRunnable(DeviceSetupFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (fragment.stbNextBtn != null) {
            fragment.stbNextBtn.setEnabled(enabled);
        }
    }
}
