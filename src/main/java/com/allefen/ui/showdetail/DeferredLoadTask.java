/*
 * Fetches VOD options for the owning episode list adapter's show title. The result goes to a
 * VodOptionsCallback built from this task, which carries the list position and the view holder.
 */
package com.allefen.ui.showdetail;

import com.allefen.ui.showdetail.a.ShowDetailHelper;

class DeferredLoadTask implements Runnable {
    final EpisodeListAdapter owner;
    final int position;
    final EpisodeChildViewHolder listener;

    DeferredLoadTask(EpisodeListAdapter owner, int position, EpisodeChildViewHolder listener) {
        this.owner = owner;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void run() {
        ShowDetailHelper.fetchVodOptionsStatic(owner.showTitle, new VodOptionsCallback(this));
    }
}
