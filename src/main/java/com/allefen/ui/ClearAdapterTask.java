/*
 * Empties the tab: it drops pooled views, releases players, clears the tab's cached groups, tells
 * the RecyclerView which rows went away, and then resets the footer state.
 */
package com.allefen.ui;

class ClearAdapterTask implements Runnable {
    final RibbonAdapter adapter;

    ClearAdapterTask(RibbonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.viewPools.clear();
        adapter.releasePlayers();
        // the ribbons shown until now, counted before the cache lets go of them
        int shownRibbons = ProgramCache.getInstance().getGroupCount(adapter.tabId);
        ProgramCache.getInstance().clearType(adapter.tabId);
        if (adapter.pencilAdsLoader != null)
            adapter.pencilAdsLoader.loadRibbonsInBetween();
        if(!adapter.hasTopSlot)
            adapter.notifyDataSetChanged();
        else {
            // With a top slot, row 0 stays and removal starts at 1. For example, a ribbon end of 6
            // with both footers showing gives 6 - 1 + 1 + 1 = 7 rows removed, positions 1 to 7.
            int count = adapter.getRibbonEnd(shownRibbons) -1;
            if(adapter.hasFooterRow){
                count++;
            }
            if(adapter.loginFooterVisible){
                count++;
            }
            adapter.notifyItemRangeRemoved(1, count);
        }
        // These flags are reset only after the count above has read them.
        adapter.skippedPositions.clear();
        adapter.loginFooterVisible = false;
        adapter.hasFooterRow = false;
    }
}
