/*
 * Receives the supported brand IDs requested by CloudBrandsCallback, stores them on the fragment
 * for later support checks, and posts CloudBrandAdapterSetup to the main thread without checking
 * the success flag.
 */
package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Set;

class CloudBrandIdsCallback extends AsyncCallback<Set<Integer>> {
    final CloudBrandsCallback callback;
    CloudBrandIdsCallback(CloudBrandsCallback cloudCallback) {
        super();
        callback = cloudCallback;
    }

    @Override
    public void complete(boolean success, Set<Integer> ids, String response) {
        callback.fragment.supportedBrandIds = ids;
        ThreadManager.postMain(JitSetupFragment.TAG, JitSetupFragment.TAG, new CloudBrandAdapterSetup(this, ids));
    }
}
