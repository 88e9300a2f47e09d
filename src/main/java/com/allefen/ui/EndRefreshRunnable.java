/*
 * Runnable that stops the swipe-to-refresh spinner of a RibbonPageFragment, then calls its
 * showLoader with true and false.
 */
package com.allefen.ui;

class EndRefreshRunnable implements Runnable {
    final RibbonPageFragment fragment;

    EndRefreshRunnable(RibbonPageFragment ribbonPageFragment) {
this.fragment = ribbonPageFragment;
    }

    @Override
    public void run() {
this.fragment.swipeRefreshLayout.setRefreshing(false);
this.fragment.showLoader(true, false);
    }
}
