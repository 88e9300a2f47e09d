/*
 * Receives the streaming options for a show without seasons and logs the outcome. It then hands
 * success and result to NoSeasonDisplayRunnable on the main thread, where the card is built.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class NoSeasonCallback extends AsyncCallback {

    final ShowDetailFragment detail;

    NoSeasonCallback(ShowDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void complete(boolean success, Object result, String info) {
        Logger2.verbose(ShowDetailFragment.TAG, "getAndDisplayStreamingNoSeason() success=" + success);
        ThreadManager.postMain(ShowDetailFragment.TAG, "final", new NoSeasonDisplayRunnable(this, success, result));
    }

}
