/*
 * Refreshes the STB brand list. The adapter gets all fragment brands with the received ids and is
 * attached to the recycler view. The search layout is then shown or hidden by list size, and the
 * progress display stops.
 */
package com.allefen.setup;

import java.util.Set;

class CodesetIdsRunnable implements Runnable {
    final CodesetIdsCallback callback;
    final Set brandIds;

    CodesetIdsRunnable(CodesetIdsCallback codesetIdsCallback, Set set) {
        this.callback = codesetIdsCallback;
        this.brandIds = set;
    }

    @Override
    public void run() {
        this.callback.brandLoader.fragment.stbBrandAdapter.addAllBrands(this.callback.brandLoader.fragment.stbBrands, this.brandIds);
        // setAdapter comes after addAllBrands, so the recycler view binds to an adapter that is
        // already filled.
        this.callback.brandLoader.fragment.stbRecyclerView.setAdapter(this.callback.brandLoader.fragment.stbBrandAdapter);
        // The search appears only with 10 or more brands; a null or 9-item list hides it (0 VISIBLE, 8
        // GONE).
        this.callback.brandLoader.fragment.searchSetupLayout.setVisibility((this.callback.brandLoader.fragment.stbBrands == null || this.callback.brandLoader.fragment.stbBrands.size() <= 9) ? 8 : 0);
        this.callback.brandLoader.fragment.showProgress(false);
    }
}
