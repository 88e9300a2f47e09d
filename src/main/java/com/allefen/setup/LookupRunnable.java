package com.allefen.setup;

import com.allefen.util.ThreadManager;

class LookupRunnable implements Runnable {
    final PronotSetupFragment fragment;

    LookupRunnable(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The timer starts on the main thread. The device check runs off it after 2000 ms, before the
     * 5000 ms timer ends.
     */
    public void run() {
        ThreadManager.postMain(PronotSetupFragment.LOG_TAG, "lookup pronto", new LookupTimerStarter(this));
        // check whether to show pairing screen or not and populate listview
        ThreadManager.postNonUiDelayed(PronotSetupFragment.LOG_TAG, "scan for prontos", new CheckDevicesRunnable(this), 2000);
    }
}
