/*
 * Receives the season names for a program and logs the outcome. It posts SeasonsDisplayRunnable to
 * the main thread with the program id, so the card or the fallback is chosen there.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

class SeasonsCallback extends AsyncCallback<List<String>> {

    final ShowDetailFragment detail;
    final String programId;

    SeasonsCallback(ShowDetailFragment detail, String programId) {
        this.detail = detail;
        this.programId = programId;
    }

    @Override
    public void complete(boolean success, List<String> seasons, String info) {
        Logger2.verbose(ShowDetailFragment.TAG, "getAndDisplayStreamingSeasons() success=" + success);
        ThreadManager.postMain(ShowDetailFragment.TAG, "final", new SeasonsDisplayRunnable(this, success, seasons));
    }

}
