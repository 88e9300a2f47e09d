/*
 * Relays each ad's completion to the loader: while the loader is paused the result is only logged
 * with the prefix captured at pause time; otherwise the waterfall advances through
 * retryOrMoveToNext.
 */
package com.allefen.ads;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class AdCompletionListener extends AsyncCallback<Integer> {

    final AdWaterfallLoader loader;

    AdCompletionListener(AdWaterfallLoader loader) {
        this.loader = loader;
    }

    @Override
    public void complete(boolean success, Integer resultCode, String message) {
        if (loader.paused) {
            Logger2.error(TAG, loader.logPrefix + "shutdown adCompleted");
        } else {
            Logger2.error(TAG, loader.buildLogPrefix() + "adCompleted = " + success + ", " + resultCode + ", " + message);
            loader.retryOrMoveToNext(success, resultCode, message);
        }
    }

    static final String TAG = AdWaterfallLoader.TAG;
}
