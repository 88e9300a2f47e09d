package com.allefen.ui;

class ClearFlagRunnable implements Runnable {
    final PendingStopRunnable parentRunnable;

    ClearFlagRunnable(PendingStopRunnable parentRunnable) {
        this.parentRunnable = parentRunnable;
    }

    /**
     * Clears firstLoad so later refreshes take the direct path unless firstRowFullyVisible returns true.
     * adLoadRequested is released last.
     */
    public void run() {
        ((RibbonPageFragment) this.parentRunnable.fragment).firstLoad = false;
        this.parentRunnable.fragment.rowAdapter.notifyDataSetChanged();
        this.parentRunnable.fragment.adLoadRequested = false;
    }
}
