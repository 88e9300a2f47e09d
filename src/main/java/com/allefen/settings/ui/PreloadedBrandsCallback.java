package com.allefen.settings.ui;

import com.allefen.util.AsyncCallback;

import java.util.Set;

/**
 * On the main thread: the ids of the brands whose codes ship with the app are kept, then the
 * brand list is built from the brands just loaded.
 */
class PreloadedBrandsCallback extends AsyncCallback<Set<Integer>> {
    final BrandsLoadCallback owner;

    PreloadedBrandsCallback(BrandsLoadCallback owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public void run() {
        if (success && result != null) {
            owner.fragment.selectedIds = result;
        }
        if (owner.fragment.isAdded()) {
            owner.fragment.showBrandStep(owner.roomControl);
        }
    }
}
