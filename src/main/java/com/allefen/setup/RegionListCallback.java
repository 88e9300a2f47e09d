/*
 * Receives the region list from an asynchronous load and runs RegionSelectRunnable on the main
 * thread to pick the default region without a spinner.
 */
package com.allefen.setup;

import android.util.Pair;

import java.util.List;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

/**
 * Posts the loaded regions to the main thread.
 */
class RegionListCallback extends AsyncCallback<List<Pair<String, String>>> {
    final SetupAdapter fragment;

    RegionListCallback(SetupAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(boolean cached, final List<Pair<String, String>> result, String key) {
        // The cached flag becomes the runnable's success flag.
        ThreadManager.postMain(SetupAdapter.TAG, "update region", new RegionSelectRunnable(this, cached, result));
    }
}
