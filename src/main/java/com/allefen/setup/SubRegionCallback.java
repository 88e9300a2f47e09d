package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

/**
 * Posts the loaded sub regions to the main thread.
 */
class SubRegionCallback extends AsyncCallback {
    final RegionSelectRunnable parent;

    SubRegionCallback(RegionSelectRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean cached, final Object result, String key) {
        // hide the loading indicator
        parent.parent.fragment.listener.setButtonEnabled(false);
        // The loading indicator is hidden before posting. The cached flag is passed on as success,
        // and the untyped result is cast to a list only in the runnable.
        ThreadManager.postMain(SetupAdapter.TAG, "update sub region", new SubRegionSelectRunnable(this, cached, result));
    }
}
