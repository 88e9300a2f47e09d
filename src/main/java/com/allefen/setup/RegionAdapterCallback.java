/*
 * Receives the region list from an asynchronous load and runs RegionAdapterRunnable on the main
 * thread, because that runnable changes spinner views.
 */
package com.allefen.setup;

import android.util.Pair;

import java.util.List;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

/**
 * Posts the loaded regions to the main thread for the region spinner.
 */
class RegionAdapterCallback extends AsyncCallback<List<Pair<String, String>>> {
    final SetupAdapter fragment;
    final RegionSelectorViewHolder holder;

    RegionAdapterCallback(SetupAdapter fragment, RegionSelectorViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void complete(boolean cached, final List<Pair<String, String>> result, String key) {
        // The cached flag is passed on as the runnable's success flag, so a false value makes the
        // runnable skip filling the spinner.
        ThreadManager.postMain(SetupAdapter.TAG, "update region", new RegionAdapterRunnable(this, cached, result));
    }

}
