/*
 * Watches the results list's scrolling. When scrolling stops while the fragment's searchInProgress
 * flag is set, it asks the fragment for a delayed scroll.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;

class SearchScrollListener extends RecyclerView.OnScrollListener {

    final SearchFragment fragment;
    
    SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers the request, so dragging or flinging does not.
        if(newState == RecyclerView.SCROLL_STATE_IDLE && fragment.searchInProgress) {
            fragment.scheduleDelayedScroll();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
