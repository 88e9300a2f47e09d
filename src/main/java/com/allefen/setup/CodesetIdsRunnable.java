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
        this.callback.brandLoader.activity.stbBrandAdapter.addAllBrands(this.callback.brandLoader.activity.stbBrands, this.brandIds);
        this.callback.brandLoader.activity.stbRecyclerView.setAdapter(this.callback.brandLoader.activity.stbBrandAdapter);
        // The search appears only with 10 or more brands; a null or 9-item list hides it (0 VISIBLE, 8
        // GONE).
        this.callback.brandLoader.activity.searchSetupLayout.setVisibility((this.callback.brandLoader.activity.stbBrands == null || this.callback.brandLoader.activity.stbBrands.size() <= 9) ? 8 : 0);
        this.callback.brandLoader.activity.showProgress(false);
    }
}
