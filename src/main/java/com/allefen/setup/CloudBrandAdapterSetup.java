/*
 * Runs on the main thread once the supported set-top-box brand IDs arrive. It loads
 * filteredStbBrands with those IDs into stbAdapter, attaches the adapter to stbBrandsList, and
 * shows the search layout only for long lists.
 */
package com.allefen.setup;

import android.view.View;

import java.util.Set;

class CloudBrandAdapterSetup implements Runnable {
    final CloudBrandIdsCallback callback;
    final Set brands;

    CloudBrandAdapterSetup(CloudBrandIdsCallback cloudCallback, Set brandIds) {
        callback=cloudCallback;
        brands=brandIds;
    }

    @Override
    public void run() {
        callback.callback.fragment.stbAdapter.addAllBrands(callback.callback.fragment.filteredStbBrands, brands);
        callback.callback.fragment.stbBrandsList.setAdapter(callback.callback.fragment.stbAdapter);
        // The threshold is more than nine: for example, 10 brands show the search layout, while 9
        // brands or a null list hide it.
        callback.callback.fragment.stbSearchLayout.setVisibility(callback.callback.fragment.filteredStbBrands != null && callback.callback.fragment.filteredStbBrands.size() > 9 ? View.VISIBLE : View.GONE);
    }
}
