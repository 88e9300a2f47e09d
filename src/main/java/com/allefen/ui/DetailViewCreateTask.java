/*
 * Creates and starts an inline video player for one ribbon row, as a Runnable that can run once
 * the row's container exists.
 */
package com.allefen.ui;

import android.view.ViewGroup;

import com.allefen.content.model.ProgramGroup;
import com.allefen.ui.showdetail.InlineVideoPlayer;

class DetailViewCreateTask implements Runnable {
    final RibbonAdapter adapter;
    final ViewGroup container;
    final int position;

    DetailViewCreateTask(RibbonAdapter adapter, ViewGroup container, int position) {
        this.adapter = adapter;
        this.container = container;
        this.position = position;
    }

    @Override
    public void run() {
        // This runs only while the row is still visible and has no player yet. playerHandlers is
        // keyed by adapter position, so a second run for the same row does nothing.
        if (container != null
                && adapter.pagerListener.isVisibleAt(position)
                && !adapter.playerHandlers.keySet().contains(position)) {

            // getRibbonIndex maps the adapter position to the ribbon's key among the tab's cached
            // groups.
            ProgramGroup group = ProgramCache.getInstance().getGroupsByPosition(adapter.tabId).get(adapter.getRibbonIndex(position));
            InlineVideoPlayer handler = new InlineVideoPlayer(adapter.context, adapter.expanded,
                    group, adapter.fragmentManager, adapter.getRibbonIndex(position), adapter, position,
                    adapter.streamingPrograms);
            // The player is registered before playback starts, so the duplicate check above
            // already sees it during startPlayback.
            adapter.playerHandlers.put(position, handler);
            handler.attachView(container);
            handler.startPlayback();
        }
    }
}
