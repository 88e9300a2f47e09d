package com.allefen.ui;

import com.allefen.ui.listing.ScrollStateListener;

/**
 * ScrollStateListener whose setOffset ignores every scroll state it receives.
 */
class EmptyPageListener implements ScrollStateListener {

    final ChannelGuideFragment guide;

    EmptyPageListener(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void setOffset(int scrollState) {
        //do nothing
    }

}
