package com.allefen.settings.ui;

import com.allefen.util.AsyncCallback;

import java.util.Set;

/**
 * The ids of the set-top box brands whose codes ship with the app: the searcher gets all brands
 * loaded from the cloud together with them.
 */
class PreloadedBrandIdsCallback extends AsyncCallback<Set<Integer>> {
    final CloudBrandsTask owner;

    PreloadedBrandIdsCallback(CloudBrandsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (success && result != null) {
            owner.fragment.selectedIds = result;
        }
        owner.fragment.brandSearcher.addAllBrands(owner.fragment.allBrands, owner.fragment.selectedIds);
    }
}
