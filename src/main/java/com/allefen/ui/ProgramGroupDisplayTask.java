/*
 * Main-thread step that puts a loaded program group on the content wall. It stops the refresh
 * indicator and builds a fresh ProgramTileAdapter. It then sets the grid's span count, hides the
 * progress bar and attaches the adapter. Last, it posts ContentWallStarter so the banner ad is
 * requested once the view has the adapter.
 */
package com.allefen.ui;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.allefen.content.model.ProgramGroup;

/**
 * program group display task
 */
class ProgramGroupDisplayTask implements Runnable {
    final ContentWallFragment fragment;
    final ProgramGroup group;


    ProgramGroupDisplayTask(ContentWallFragment fragment, ProgramGroup group) {
        this.fragment = fragment;
        this.group = group;
    }

    @Override
    public void run() {
        fragment.refreshLayout.setRefreshing(false);
        // The ContinueWatching group is matched ignoring case and also receives the fragment's
        // streaming programs. Every other group uses the shorter constructor.
        if (fragment.programGroup.getId().equalsIgnoreCase("ContinueWatching")) {
            fragment.ribbonAdapter = new ProgramTileAdapter(fragment.getActivity(), group,
                    128, fragment.tabId, fragment.tabName, fragment.tabOrder, fragment.row, true, fragment.streamingPrograms);
        } else {
            fragment.ribbonAdapter = new ProgramTileAdapter(fragment.getActivity(), group,
                    128, fragment.tabId, fragment.tabName, fragment.tabOrder, fragment.row, true);
        }
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) fragment.ribbonView.getLayoutManager();
        // The span count is set before the adapter is attached, so the first layout pass already
        // uses the group's column count.
        gridLayoutManager.setSpanCount(fragment.spanCountFor(fragment.programGroup));
        fragment.ribbonAdapter.setCallbacks(null);
        // remove the progress bar and notify the adapter with the new data set
        fragment.progressBar.setVisibility(View.GONE);
        fragment.ribbonView.setAdapter(fragment.ribbonAdapter);
        fragment.ribbonView.post(new ContentWallStarter(this));
    }
}
