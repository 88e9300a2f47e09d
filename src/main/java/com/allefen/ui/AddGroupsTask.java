/*
 * Stores each ProgramGroup from the list in the cache under this adapter's tab, then drops the
 * pooled views, asks the pencil ad loader (if there is one) to place its ribbons again, and
 * redraws the whole list.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;

import java.util.List;

class AddGroupsTask implements Runnable {
    final RibbonAdapter adapter;
    final List groups;

    AddGroupsTask(RibbonAdapter adapter, List list) {
        this.adapter = adapter;
        this.groups = list;
    }

    @Override
    public void run() {
        for (ProgramGroup group : (List<ProgramGroup>) groups) {
            ProgramCache.getInstance().putGroup(adapter.tabId, group, false);
        }
        adapter.viewPools.clear();
        if (adapter.pencilAdsLoader != null)
            adapter.pencilAdsLoader.loadRibbonsInBetween();
        adapter.notifyDataSetChanged();
    }
}
