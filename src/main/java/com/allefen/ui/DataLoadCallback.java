package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

/**
 * After a successful data load, posts VisibleRangeRunnable to the main thread one second later,
 * tagged with the guide's TAG. A failed load does nothing.
 */
class DataLoadCallback extends AsyncCallback {

    final ChannelGuideFragment guide;

    DataLoadCallback(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void complete(boolean success, Object data, String address) {
        if (success) {
            ThreadManager.postMainDelayed(ChannelGuideFragment.TAG, ChannelGuideFragment.TAG, new VisibleRangeRunnable(this), 1000L);

        }
    }

}
