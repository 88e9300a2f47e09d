package com.allefen.ui;

/**
 * Runnable that calls captureScrollState with the listener's wasScrolling flag, read when it runs
 * rather than when it was posted.
 */
class ScrollStateRunnable implements Runnable {

    final GuideScrollListener listener;

    ScrollStateRunnable(GuideScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.guide.captureScrollState(this.listener.wasScrolling);
    }

}
