/*
 * Runs as a background task from lookupRoku. It posts the progress timer start to the main thread,
 * then starts an SSDP search for the roku:ecp service type, whose result reaches
 * RokuDiscoveryCallback.
 */
package com.allefen.setup;

import com.allefen.control.ssdp.SsdpSearchFactory;
import com.allefen.util.ThreadManager;

class RokuLookupRunnable implements Runnable {
    final RokuSetupFragment fragment;

    RokuLookupRunnable(RokuSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    	ThreadManager.postMain(RokuSetupFragment.logTag, "lookup roku", new LookupTimerRunnable(this));
    
     	SsdpSearchFactory.create(8).search("ST:roku:ecp", new RokuDiscoveryCallback(this));
    }
}
