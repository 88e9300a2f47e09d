/*
 * Receives VOD options for a deferred row load and renders them into the row at the task's
 * position, treating a null list as empty.
 */
package com.allefen.ui.showdetail;

import com.allefen.epg.model.VodOptions;
import com.allefen.util.AsyncCallback;

import java.util.ArrayList;

class VodOptionsCallback extends AsyncCallback<ArrayList<VodOptions>> {
    final DeferredLoadTask parent;
    VodOptionsCallback(DeferredLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean result, ArrayList<VodOptions> vodOptions, String s) {
        // Only successful results are cached, keyed by the show title. A failed load is not stored
        // and renders as an empty list.
        if (result) {
            EpisodeListAdapter.vodOptionsCache.put(parent.owner.showTitle, vodOptions == null ? new ArrayList<VodOptions>() : vodOptions);
        }

        parent.owner.renderVodOptions(parent.position, parent.listener, vodOptions == null ? new ArrayList<VodOptions>() : vodOptions);
    }
}
