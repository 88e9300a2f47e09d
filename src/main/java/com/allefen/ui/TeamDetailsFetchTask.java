/*
 * Team counterpart of the program detail task: fetches one team's details as part of a batch
 * sharing a results map, a finished counter and the batch size. Each result is stored under the
 * task's index; the task whose increment reaches total sets the collected teams on the search item
 * and decrements the cross-batch pending count, and the task that drops that count to zero
 * completes the search callback with whether this batch found any team.
 */
package com.allefen.ui;

import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.reminder.TeamDetailsSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class TeamDetailsFetchTask implements Runnable {

    final SearchFragment searchFragment;
    final TeamDetailsSource teamSource;
    final SportsTeam team ;
    final Map results ;
    final int index;
    final AtomicInteger counter;
    final int total;
    final SearchItem item;
    final AsyncCallback searchCompleteCallback;
    final AtomicInteger pendingCount;

    TeamDetailsFetchTask(SearchFragment searchFragment, final TeamDetailsSource teamSource, SportsTeam team, final Map results, int index, AtomicInteger counter, final int total, SearchItem item, AsyncCallback searchCompleteCallback, AtomicInteger pendingCount) {
        this.searchFragment = searchFragment;
        this.teamSource = teamSource;
        this.team = team;
        this.results = results;
        this.index = index;
        this.counter = counter;
        this.total = total;
        this.item = item;
        this.searchCompleteCallback = searchCompleteCallback;
        this.pendingCount = pendingCount;
    }

    @Override
    public void run () {
        try {
            final TeamDetails details = teamSource.getTeamDetails(team.getTeamId());
            if (details != null) {
                results.put(index, details);
            }
        } catch (Exception e) {
            // Exceptions are only logged; finally still counts the task so the batch reaches
            // total.
            Logger2.error(SearchFragment.TAG, SearchFragment.TAG, e); // log exception but still update details count
        } finally {
            if (counter.incrementAndGet() == total) {
                // done fetching details

                if (results.size() > 0 && item != null) {
                    // add team details to item
                    List<TeamDetails> teamDetailsList = new ArrayList<>(results.values());
                    // Only set when at least one fetch succeeded, so a batch where every fetch
                    // failed leaves the item's teams untouched.
                    item.setTeams(teamDetailsList);
                }

                if (searchCompleteCallback != null && (pendingCount.decrementAndGet() == 0)) {
                    searchCompleteCallback.complete(results.size() > 0, null, null);
                }
            }
        }
    }
}
