/*
 * Fetches details for one program as one of a batch of tasks sharing a results map, a finished
 * counter and the batch size. Each task stores its details under its own index; whichever task
 * brings the counter up to total hands the collected details to the search item and decrements the
 * pending count shared with other batches. The task that takes that count to zero completes the
 * search callback, reporting success only if this batch found something.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.SearchProgramDetails;
import com.allefen.ui.model.ProgramDetailFeed;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class ProgramDetailsFetchTask implements Runnable {

    final SearchFragment searchFragment;
    final ProgramDetailFeed programDetailFeed;
    final SearchProgramDetails programDetails ;
    final Map results ;
    final int index;
    final AtomicInteger counter;
    final int total;
    final SearchItem item;
    final AsyncCallback searchCompleteCallback;
    final AtomicInteger pendingCount;

    ProgramDetailsFetchTask(SearchFragment searchFragment, final ProgramDetailFeed programDetailFeed, SearchProgramDetails programDetails, final Map results, int index, AtomicInteger counter, final int total, SearchItem item, AsyncCallback searchCompleteCallback, AtomicInteger pendingCount) {
        this.searchFragment = searchFragment;
        this.programDetailFeed = programDetailFeed;
        this.programDetails = programDetails;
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
            final ProgramDetails details = programDetailFeed.getProgramDetails(programDetails.getProgramId());
            if (details != null) {

                // here maintain order
                results.put(index, details);
            }
        } catch (Exception e) {
            // The failure falls through to finally, so a failed fetch still counts toward total
            // and the batch can finish.
            Logger2.error(SearchFragment.TAG,SearchFragment.TAG, e); // log exception but still update details count
        } finally {
            // Example: with total 3 and one failed fetch, the third task to finish sees 3 and
            // publishes the two stored details.
            if (counter.incrementAndGet() == total) {
                // done fetching details


                if (results.size() > 0 && item != null) {
                    // add program details to item
                    List<ProgramDetails> programDetailsList = new ArrayList<>(results.values());
                    // Values are copied in the map's own iteration order.
                    item.setPrograms(programDetailsList);
                }

                if (searchCompleteCallback != null && (pendingCount.decrementAndGet() == 0)) {
                    if (searchCompleteCallback != null)
                        searchCompleteCallback.complete(results.size() > 0, null, null);
                }
            }
        }
    }
}
