/*
 * Retrofit callback for one search request: on a successful HTTP response it dismisses loading,
 * passes the body with a fresh program feed and team source to the fragment for detail fetching,
 * and clears the fragment's searchCall. Non-success responses and uncanceled network failures go
 * through fail, which also reports false to the completion callback. Canceled calls are skipped
 * entirely.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.SearchDetails;
import com.allefen.ui.model.ProgramDetailFeed;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;
import com.allefen.util.reminder.TeamDetailsSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchDetailsCallback implements Callback<SearchDetails> {


    /**
     * Instantiates a new search details callback.
     */
    SearchDetailsCallback(SearchFragment searchFragment, String suggestion, SearchItem searchItem, AsyncCallback searchCompleteCallback) {
        this.searchFragment = searchFragment;
        this.query = suggestion;
        this.item = searchItem;
        this.callback = searchCompleteCallback;
    }

    @Override
    public void onResponse(Call<SearchDetails> call, Response<SearchDetails> response) {
        // isSuccessful covers 2xx status codes; others, such as 404 or 500, take the fail path.
        if (response.isSuccessful()) {
            final SearchDetails searchDetail = response.body();

            try {
                // Posted before the null check so a null body still dismisses loading; a null body
                // then returns without completing the callback.
                ThreadManager.postMain(SearchFragment.TAG, "search result", new DismissLoadingRunnable(this));

                if (searchDetail == null)
                    return;

                final ProgramDetailFeed programDetailFeed = new ProgramDetailFeed();
                final TeamDetailsSource teamDetailsSource = new TeamDetailsSource();
                searchFragment.handleSearchDetails(programDetailFeed, teamDetailsSource, searchDetail, query, item, callback);
            } finally {
                // Runs on the null-body return and if handleSearchDetails throws, so searchCall is
                // released after every successful response.
                searchFragment.searchCall = null;
            }
        } else {
            fail();
        }
    }

    @Override
    public void onFailure(Call<SearchDetails> call, Throwable t) {
        // A call cancelled for a newer query leaves the loading state and searchCall to that one.
        if (call.isCanceled())
            return;
        fail();
    }

    /**
     * Dismisses the loading state and releases searchCall. As for a response without results, the
     * caller's callback completes with false.
     */
    private void fail() {
        ThreadManager.postMain(SearchFragment.TAG, "search result", new DismissLoadingRunnable(this));
        searchFragment.searchCall = null;
        if (callback != null) {
            callback.complete(false, null, null);
        }
    }

    final String query;
    final SearchItem item;
    final AsyncCallback callback;
    final SearchFragment searchFragment;
}
