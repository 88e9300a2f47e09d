package com.allefen.ui;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.SearchProgramDetails;
import com.allefen.ui.model.ProgramDetailFeed;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One of a batch of tasks that fetch program details, one program per task. They share a result
 * map, a completion counter and one callback. Each task stores its details under its own index.
 * Whichever task finishes as the last one expected collects all stored details, appends them to
 * the search item's programs and completes the callback.
 */
class ProgramDetailsTask implements Runnable {
    final SearchAdapter owner;

    final ProgramDetailFeed feed;
    final SearchProgramDetails details;
    final Map results;
    /**
     * Each task in a batch gets a distinct key, so results do not overwrite one another.
     */
    final int index;
    /**
     * Shared by the batch; incrementAndGet is atomic, so exactly one task sees the final count.
     */
    final AtomicInteger completed;
    final int total;
    /**
     * The batch publishes when the counter reaches total - skipCount, so exactly that many tasks
     * must be run; fewer never publish.
     */
    final int skipCount;
    final AsyncCallback callback;

    ProgramDetailsTask(SearchAdapter owner, ProgramDetailFeed feed, SearchProgramDetails details, Map results, int index, AtomicInteger completed, int total, int skipCount, AsyncCallback callback) {
        this.owner = owner;
        this.feed = feed;
        this.details = details;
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
            ProgramDetails programDetails = feed.getProgramDetails(details.getProgramId());
            // A null fetch is counted as finished but adds nothing to the results.
            if (programDetails != null) {
                results.put(index, programDetails);
            }
        } catch (Exception e) {
            // The failure is logged and the task still counts toward completion in the finally
            // block.
            Logger2.error(SearchAdapter.TAG, SearchAdapter.TAG, e);
        } finally {
            // Only the last task to finish, at total - skipCount, publishes; success is reported
            // only if at least one fetch succeeded.
            if (completed.incrementAndGet() == total - skipCount) {
                // With total 4 and skipCount 0, if two fetches succeed the list has 2 entries and
                // success is true; if all fail it is empty and false.
                ArrayList list = new ArrayList(results.values());
                owner.searchItem.getPrograms().addAll(list);
                // The callback runs on whichever thread finished last.
                callback.complete(!list.isEmpty(), list, null);
            }
        }
    }
}
