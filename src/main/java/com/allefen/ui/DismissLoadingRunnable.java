/*
 * Posted to the main thread by SearchDetailsCallback to dismiss the search fragment's progress
 * indicator, depending on the fragment's visibility.
 */
package com.allefen.ui;

class DismissLoadingRunnable implements Runnable {

    DismissLoadingRunnable(SearchDetailsCallback cb) {
        detailsCallback = cb;
    }

    @Override
    public void run() {
        if (!detailsCallback.searchFragment.isVisible())
            detailsCallback.searchFragment.dismissProgress();
    }

    final SearchDetailsCallback detailsCallback;
}
