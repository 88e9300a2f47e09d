/*
 * Runnable that runs only when the fragment has an episode id and its card adapter does not
 * already show teams. It scans the airings for the first one whose program id equals that episode
 * id and whose program has at least two teams. That airing is pushed into the card adapter and the
 * fragment's list adapter is told to redraw. If nothing matches, nothing changes.
 */
package com.allefen.ui.showdetail;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;

import java.util.Iterator;
import java.util.List;

class AiringSelector implements Runnable {
    final ShowDetailFragment detailFragment;
    final List airings;

    AiringSelector(ShowDetailFragment fragment, List airings) {
        this.detailFragment = fragment;
        this.airings = airings;
    }

    @Override
    public void run() {
        if (detailFragment.episodeId != null) {
            // A missing card adapter leaves nothing to update, and one already showing teams needs
            // no replacement.
            if (detailFragment.cardAdapter == null || detailFragment.cardAdapter.hasTeams()) {
                return;
            }
            Iterator iterator = airings.iterator();
            while (true) {
                boolean hasNext = iterator.hasNext();
                if (!hasNext) {
                    return;
                }
                ProgramAiring airing = (ProgramAiring) iterator.next();
                ProgramDetails programDetails = airing.getProgram();
                String programId = programDetails.getId();
                String programEpisodeId = detailFragment.episodeId;
                boolean equals = programId.equals(programEpisodeId);
                if (!equals) {
                    continue;
                }

                programDetails = airing.getProgram();
                if (programDetails == null) {
                    continue;
                }
                programDetails = airing.getProgram();
                List teams = programDetails.getTeams();
                if (teams == null) {
                    continue;
                }
                programDetails = airing.getProgram();
                teams = programDetails.getTeams();
                int size = teams.size();
                // One team or none is not enough for the team view; e.g. a program with teams [A]
                // is skipped, while [A, B] is taken.
                if (size <= 1) {
                    continue;
                }
                detailFragment.cardAdapter.setAiring(airing);
                detailFragment.adapter.notifyDataSetChanged();
                // Stops at the first match so later airings of the same program cannot overwrite
                // it.
                break;
            }
        }
    }
}
