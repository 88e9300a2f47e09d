package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Set;

/**
 * Update the brand list using preloaded brand ids
 */
class DeviceIdsCallback extends AsyncCallback<Set<Integer>> {

    final BrandListCallback parent;

    DeviceIdsCallback(final BrandListCallback parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, Set<Integer> ids, String message) {
        // the brand list is shown whether or not the query succeeded
        parent.fragment.selectedBrandIds = ids;
        // ids is passed on as received, even when the query failed. The view update is posted to
        // the main thread.
        ThreadManager.postMain(DeviceSetupFragment2.TAG, DeviceSetupFragment2.TAG, new BrandListUpdater(this, ids));
    }
}
