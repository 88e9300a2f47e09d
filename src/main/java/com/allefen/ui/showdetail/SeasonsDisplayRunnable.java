/*
 * Shows a streaming seasons card when seasons were loaded, and otherwise falls back to
 * loadAlternatives for the same program.
 */
package com.allefen.ui.showdetail;

import com.allefen.ui.showdetail.a.ShowDetailHelper;
import com.allefen.util.Logger2;

import java.util.List;

class SeasonsDisplayRunnable implements Runnable {
    final SeasonsCallback parent;
    final boolean success;
    final List<String> seasons;

    SeasonsDisplayRunnable(SeasonsCallback parent, boolean success, List<String> seasons) {
        this.parent = parent;
        this.success = success;
        this.seasons = seasons;
    }

    @Override
    public void run() {
        // Failure, a null list and an empty list all end in loadAlternatives, so each run ends in
        // either the card or the fallback load.
        if (success && seasons != null) {
            Logger2.verbose(ShowDetailFragment.TAG, "getAndDisplayStreamingSeasons() seasons.size()=" + seasons.size());
            if (seasons.size() > 0) {
                // maxWatchOns is a static on ShowDetailHelper, shared process-wide: 1 for a team
                // and 5 otherwise.
                if (parent.detail.isTeam)
                    ShowDetailHelper.maxWatchOns = 1;
                else ShowDetailHelper.maxWatchOns = 5;

                parent.detail.infoCard = new StreamingSeasonsCard(parent.detail.getActivity(), parent.programId,
                        seasons, ShowDetailFragment.contextId, parent.detail.cardHelper);
                parent.detail.adapter.addItem(parent.detail.infoCard);
                parent.detail.adapter.notifyDataSetChanged();
            } else {
                parent.detail.loadAlternatives(parent.programId);
            }
        } else {
            parent.detail.loadAlternatives(parent.programId);
        }
    }
}
