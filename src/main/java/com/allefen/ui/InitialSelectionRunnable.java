/*
 * Returns the guide to the first time slot by putting both header pagers and the program pager on
 * page 0, then restores the channel list scroll.
 */
package com.allefen.ui;

class InitialSelectionRunnable implements Runnable {
    final InitialSelectionClickListener clickListener;

    InitialSelectionRunnable(InitialSelectionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.owner.timeSlotPager.setCurrentItem(0);
        clickListener.owner.timeSlotOverlayPager.setCurrentItem(0);
        clickListener.owner.epgPager.setCurrentItem(0);
        // With no saved scroll (row 0, offset 0) it captures the current state with a forced
        // refresh; otherwise it scrolls to the saved row and offset.
        if (clickListener.owner.scrollFirstPosition == 0 && clickListener.owner.scrollOffset ==
                0) {
            clickListener.owner.captureScrollState(true);
        } else {
            clickListener.owner.guideScrollController.scrollTo(clickListener.owner.scrollFirstPosition,
                    clickListener.owner.scrollOffset);
        }
    }
}
