/*
 * Receives the set of brand ids, stores it on the fragment at once and queues a CodesetIdsRunnable
 * through ThreadManager.postMain to refresh the brand list.
 */
package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Set;

class CodesetIdsCallback extends AsyncCallback<Set<Integer>> {
    final DeviceSetupStbBrandsCallback brandLoader;

    CodesetIdsCallback(DeviceSetupStbBrandsCallback brandLoader) {
        this.brandLoader = brandLoader;
    }

    @Override // com.allefen.util.AsyncCallback
    public void complete(boolean success, Set<Integer> brandIds, String jsonResult) {
        this.brandLoader.fragment.selectedBrandIds = brandIds;
        ThreadManager.postMain(DeviceSetupFragment.TAG, DeviceSetupFragment.TAG, new CodesetIdsRunnable(this, brandIds));
    }
}
