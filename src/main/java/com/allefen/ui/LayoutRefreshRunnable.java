package com.allefen.ui;

/**
 * Runnable whose only action is calling the guide's enableRecyclerScroll.
 */
class LayoutRefreshRunnable implements Runnable {

    final ChannelGuideFragment guide;

    LayoutRefreshRunnable(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        this.guide.enableRecyclerScroll();
    }

}
