package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

/**
 * Posts the loaded sub regions to the main thread for the sub region spinner.
 */
class SubRegionAdapterCallback extends AsyncCallback {
    final RegionItemSelectedListener parent;

    SubRegionAdapterCallback(RegionItemSelectedListener parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean cached, final Object result, String key) {
        // hide the loading indicator
        parent.parent.parent.fragment.listener.setButtonEnabled(false);
        // The loading indicator shown by RegionItemSelectedListener is hidden first. The spinner
        // update is then posted to the main thread, with the cached flag as success.
        ThreadManager.postMain(SetupAdapter.TAG, "update sub region", new SubRegionAdapterRunnable(this, cached, result));
    }

}
