/*
 * Completion callback for a waterfall load in VideoWallAdapter. It only logs the success flag and
 * the message at verbose level, and leaves adapter state unchanged.
 */
package com.allefen.ui.showdetail;

import com.allefen.ad.AdProvider;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class WaterfallListener extends AsyncCallback<AdProvider> {
    final VideoWallAdapter adapter;
    WaterfallListener(VideoWallAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void complete(boolean success, AdProvider result, String message) {
        Logger2.verbose(VideoWallAdapter.TAG, "loadWaterfall = " + success + ", " + message);
    }
}
