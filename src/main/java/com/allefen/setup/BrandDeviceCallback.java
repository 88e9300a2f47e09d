/*
 * Receives the preloaded brand id set for a brand load task and stores it on the fragment. It then
 * posts a BrandAdapterRunnable carrying that set to the main thread under the fragment's tag.
 */
package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.Set;

class BrandDeviceCallback extends AsyncCallback<Set<Integer>> {

    final BrandLoadTask task;

    BrandDeviceCallback(final BrandLoadTask parent) {
        task = parent;
    }

    @Override
    public void complete(final boolean success, final Set<Integer> result, final String message) {
        task.host.selectedBrandIds = result;
        ThreadManager.postMain(DeviceSetupFragment.TAG, DeviceSetupFragment.TAG, new BrandAdapterRunnable(this, result));
    }
}
