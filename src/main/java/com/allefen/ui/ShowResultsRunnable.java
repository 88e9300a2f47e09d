/*
 * Puts a finished search item on screen. It hides the empty and status views, shows the list
 * unless the box shows the voice hint, and marks the search as in progress so a delayed scroll
 * follows.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.ui.model.SearchItem;
import com.allefen.util.ResourceUtils;

/**
 * Shows search results.
 */
class ShowResultsRunnable implements Runnable {

    final SearchFragment fragment;
    final SearchItem item;
    ShowResultsRunnable(SearchFragment fragment, SearchItem item) {
        this.fragment = fragment;
        this.item = item;
    }
    @Override
    public void run() {
        fragment.emptyView.setVisibility(View.GONE);
        fragment.statusText.setVisibility(View.GONE);
        // While the voice hint is showing, the list stays in its current visibility, but the
        // adapter is still updated.
        if (!fragment.searchView.getQueryHint().equals(ResourceUtils.getString(R.string.hint_search_box_for_voice)))
            fragment.resultsList.setVisibility(View.VISIBLE);
        fragment.dismissProgress();
        fragment.resultsAdapter.setSearchItem(item);
        // The flag is set before scheduling, so the scroll listener also reschedules when
        // scrolling stops.
        fragment.searchInProgress = true;
        fragment.scheduleDelayedScroll();
    }
}
