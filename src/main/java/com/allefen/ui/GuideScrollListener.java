package com.allefen.ui;

import com.allefen.ui.listing.ScrollPositionListener;

/**
 * Tracks the guide list's scroll state and asks the guide to capture its scroll position. This
 * happens during a scroll that began in state 1, and again after the list settles in state 0.
 */
class GuideScrollListener implements ScrollPositionListener {

    final ChannelGuideFragment guide;

    boolean wasScrolling;

    GuideScrollListener(ChannelGuideFragment guide) {
        this.guide = guide;
        this.wasScrolling = false;
    }

    @Override
    public void onScrolled(int first, int visible) {
        if (wasScrolling) {
            this.guide.captureScrollState(true);
        }
    }

    @Override
    public void onScrollStateChanged(int scrollState) {
        // Only state 1 counts as scrolling; any other state clears the flag.
        wasScrolling = (scrollState == 1);
        if (scrollState == 0) {
            // Capture is posted to the channel list's queue, so it runs after the events being
            // handled; ScrollStateRunnable reads wasScrolling at that later time.
            this.guide.channelsList.post(new ScrollStateRunnable(this));
        }
    }

}
