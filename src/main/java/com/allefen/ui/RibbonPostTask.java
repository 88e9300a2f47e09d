/*
 * Applies a parsed ribbon batch to the fragment on the main thread. It hides the loader and
 * no-content views and schedules a view-tracker refresh 500 ms later. It then either appends the
 * ribbons or replaces all adapter data, depending on whether earlier requests were made.
 */
package com.allefen.ui;

import com.allefen.util.ThreadManager;

import java.util.ArrayList;

class RibbonPostTask implements Runnable {
    final RibbonResponseTask task;
    final ArrayList ribbons;
    RibbonPostTask(RibbonResponseTask responseTask, ArrayList cwRibbons) {
        this.task = responseTask;
        this.ribbons = cwRibbons;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.holder.fragment.showLoader(false, false);
        this.task.holder.fragment.hideNoContent();
        ThreadManager.postMainDelayed(ContinueWatchingFragment.TAG, "handle view tracker", new ViewTrackerRefreshTask(this), 500L);
        if (this.task.holder.fragment.rowAdapter != null) {
            if (this.ribbons.size() == 0) {
                this.task.holder.fragment.rowAdapter.setLoading(false);
            } else {
                ContinueWatchingFragment.callSuperLogRefresh(this.task.holder.fragment);
                // A positive requestCount means this is a follow-up page, so the ribbons are
                // appended. Otherwise the data and scroll states are cleared before the new list
                // is set, so old rows and offsets do not carry over.
                if (this.task.holder.fragment.requestCount > 0) {
                    this.task.holder.fragment.rowAdapter.appendRibbonData(this.ribbons);
                    if (this.task.holder.fragment.rowAdapter.hasFooterRow) {
                        this.task.holder.fragment.rowAdapter.setLoading(false);
                    }
                } else {
                    this.task.holder.fragment.rowAdapter.clearData();
                    this.task.holder.fragment.rowAdapter.clearScrollStates();
                    this.task.holder.fragment.rowAdapter.setRibbonData(this.ribbons);
                }
            }
        }
        this.task.holder.fragment.rowAdapter.setLoading(true);
    }
}
