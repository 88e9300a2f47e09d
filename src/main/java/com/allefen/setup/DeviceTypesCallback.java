/*
 * Stores the loaded set of selected brand ids on the fragment, then posts BrandListSetupRunnable
 * to the main thread, where the list adapter is built from them.
 */
package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Set;

class DeviceTypesCallback extends AsyncCallback<Set<Integer>> {
    final ProjectorBrandsCallback callback;
    DeviceTypesCallback(ProjectorBrandsCallback callback) {
        this.callback = callback;
    }
    @Override
    public void complete(boolean success, Set<Integer> result, String msg) {
        callback.fragment.selectedBrandIds = result;
        ThreadManager.postMain(DeviceSetupFragment.TAG, DeviceSetupFragment.TAG, new BrandListSetupRunnable(this));
    }
}
