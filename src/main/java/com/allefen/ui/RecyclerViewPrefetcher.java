/*
 * Asks the adapter to fetch program details for the program tiles currently visible in a content
 * wall grid.
 */
package com.allefen.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * recycler view prefetcher
 */
class RecyclerViewPrefetcher implements Runnable {
    final ContentWallFragment fragment;
    final RecyclerView recyclerView;
    final ProgramTileAdapter adapter;

    RecyclerViewPrefetcher(ContentWallFragment fragment, RecyclerView recyclerView,
            ProgramTileAdapter adapter) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        final GridLayoutManager layoutManager =
                (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
            final int lastItemPosition = layoutManager.findLastVisibleItemPosition();
            // Both positions are -1 when nothing is laid out, and then the walk is skipped.
            // Otherwise each visible position from first to last inclusive is checked, and only
            // view type 0 fetches details. For example, visible 0 to 3 with position 0 of another
            // type fetches 1, 2 and 3.
            if (firstItemPosition > -1 && lastItemPosition > -1) {
                while (firstItemPosition <= lastItemPosition) {
                    final int itemType = adapter.getItemViewType(firstItemPosition);
                    if (itemType == 0) {
                        adapter.fetchProgramDetail(firstItemPosition);
                    }
                    firstItemPosition++;
                }
            }
        }
    }
}
