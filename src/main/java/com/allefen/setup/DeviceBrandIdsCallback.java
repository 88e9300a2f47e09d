/*
 * Takes the supported brand IDs requested by DeviceBrandsCallback, stores them on the fragment for
 * later support checks, and posts DeviceBrandAdapterSetup to the main thread. The success flag is
 * not checked.
 */
package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Set;

class DeviceBrandIdsCallback extends AsyncCallback<Set<Integer>> {
    final DeviceBrandsCallback parent;
    DeviceBrandIdsCallback(DeviceBrandsCallback dbc) {
        super();
        parent=dbc;
    }

    @Override
    public void complete(boolean success, Set<Integer> ids, String response) {
        parent.fragment.supportedBrandIds=ids;

        ThreadManager.postMain(JitSetupFragment.TAG, JitSetupFragment.TAG, new DeviceBrandAdapterSetup(this, ids));
    }
}
