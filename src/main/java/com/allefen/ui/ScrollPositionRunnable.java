package com.allefen.ui;

/**
 * Restores the guide's list position. A selected channel comes first; otherwise the saved first
 * position and offset are used, and if both are 0, the current state is captured instead.
 */
class ScrollPositionRunnable implements Runnable {

    final ChannelGuideFragment guide;

    ScrollPositionRunnable(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        int selectedChannelIndex = this.guide.getCurrentChannelIndex();
        // -1 means no channel is selected, so the saved scroll state is used.
        if (selectedChannelIndex == -1) {
            if (this.guide.scrollFirstPosition == 0 && this.guide.scrollOffset == 0) {
                this.guide.captureScrollState(false);
            } else {
                this.guide.guideScrollController.scrollTo(this.guide.scrollFirstPosition, this.guide.scrollOffset);
            }
        } else {
            this.guide.guideScrollController.scrollTo(selectedChannelIndex);
        }
    }

}
