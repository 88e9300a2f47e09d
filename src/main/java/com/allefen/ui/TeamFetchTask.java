package com.allefen.ui;

import com.allefen.epg.model.TeamDetails;
import com.allefen.epg.model.client.SportsTeam;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.reminder.TeamDetailsSource;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One of a batch of tasks that look up team details, one team per task. They share a result map, a
 * completion counter and one callback. Each task stores its result under its own index. The task
 * whose completion reaches the expected count appends the collected details to the search item's
 * teams and completes the callback.
 */
class TeamFetchTask implements Runnable {
    final SearchAdapter owner;
    final TeamDetailsSource teamFetcher;
    final SportsTeam team;
    final Map results;
    /**
     * Distinct for each task in the batch, so one task's details never replace another's.
     */
    final int index;
    final AtomicInteger completed;
    final int total;
    /**
     * Publication happens when the shared counter equals total - skipCount, so exactly that many
     * tasks must be run.
     */
    final int skipCount;
    final AsyncCallback callback;

    TeamFetchTask(SearchAdapter owner, TeamDetailsSource teamFetcher, SportsTeam team, Map results, int index, AtomicInteger completed, int total, int skipCount, AsyncCallback callback) {
        this.owner = owner;
        this.teamFetcher = teamFetcher;
        this.team = team;
        this.results = results;
        this.index = index;
        this.completed = completed;
        this.total = total;
        this.skipCount = skipCount;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            TeamDetails details = teamFetcher.getTeamDetails(team.getTeamId());
            // A null lookup is counted as finished but stores nothing.
            if (details != null) {
                results.put(index, details);
            }
        } catch (Exception e) {
            // The error is logged and the finally block still counts this task.
            Logger2.error(SearchAdapter.TAG, SearchAdapter.TAG, e);
        } finally {
            // Only the task whose increment reaches total - skipCount publishes; success is
            // reported only if at least one lookup succeeded. With total 5 and skipCount 1, the
            // fourth completion fires.
            if (completed.incrementAndGet() == total - skipCount) {
                // When searchItem is null, nothing is appended and the callback is never
                // completed.
                if (owner.searchItem != null) {
                    owner.searchItem.getTeams().addAll(new ArrayList(results.values()));
                    // Success is true when at least one lookup stored details; the callback gets
                    // its own copy of the values, separate from the one appended to teams.
                    callback.complete(results.size() > 0, new ArrayList(results.values()), null);
                }
            }
        }
    }
}
