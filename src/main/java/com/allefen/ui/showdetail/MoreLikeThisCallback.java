/*
 * Handles the related-program list fetched for a show. Only a successful, non-empty result is
 * rendered, by posting a SeasonAdapterRunnable with the list to the main thread; failures, null
 * and empty lists are dropped without any report. sourceId keeps the requested show id.
 */
package com.allefen.ui.showdetail;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;

class MoreLikeThisCallback extends AsyncCallback<List<ProgramDetails>> {

    final ShowDetailFragment owner;

    final String sourceId;

    MoreLikeThisCallback(ShowDetailFragment owner, String sourceId) {
        this.owner = owner;
        this.sourceId = sourceId;
    }

    @Override
    public void complete(boolean success, final List<ProgramDetails> showList, String zsonError) {
        if (success) {
            if ((showList != null) && (showList.size() > 0)) {
                ThreadManager.postMain(ShowDetailFragment.TAG, "render more like this", new SeasonAdapterRunnable(this, showList));
            }
        }
    }
}
