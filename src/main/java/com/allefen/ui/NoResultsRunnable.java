/*
 * Replaces the results list with the empty view showing a message built from the query, records an
 * analytics event for the empty search, then dismisses the progress indicator.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;

/**
 * Shows the no-results message for a query.
 */
class NoResultsRunnable implements Runnable {

    NoResultsRunnable(SearchFragment searchFragment, final String query) {
        this.searchFragment = searchFragment;
        this.query = query;
    }

    @Override
    public void run() {
        // The query fills the format argument of the no_results_for string.
        searchFragment.emptyView.setText(searchFragment.getString(StringIds.no_results_for, query));
        searchFragment.emptyView.setVisibility(View.VISIBLE);
        searchFragment.resultsList.setVisibility(View.GONE);

        new AnalyticsEvent()
                .setEventId(208)
                .setContextId(133)
                .setSearchText(query)
                .send();

        searchFragment.dismissProgress();
    }

    final SearchFragment searchFragment;
    final String query;
}
