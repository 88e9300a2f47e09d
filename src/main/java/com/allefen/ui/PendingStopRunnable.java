package com.allefen.ui;

class PendingStopRunnable implements Runnable {
    final RibbonPageFragment fragment;

    PendingStopRunnable(RibbonPageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * adLoadRequested is cleared on every path. On the first load, or when firstRowFullyVisible returns
     * true, it is cleared only after a second post.
     */
    public void run() {
        if (this.fragment.rowAdapter == null) {
            this.fragment.adLoadRequested = false;
        } else {
            this.fragment.rowAdapter.requestBannerAd();
            if (this.fragment.firstLoad || this.fragment.firstRowFullyVisible()) {
                // The second post lets refreshRows finish before the rows are notified and the
                // flag is cleared.
                this.fragment.recyclerView.post(new ClearFlagRunnable(this));
            } else {
                this.fragment.adLoadRequested = false;
            }
        }
    }
}
