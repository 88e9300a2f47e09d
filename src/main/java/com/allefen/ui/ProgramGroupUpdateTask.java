/*
 * Merges one updated ProgramGroup into the tab's cached groups at a ribbon position, then notifies
 * the list unless silent is set.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;

class ProgramGroupUpdateTask implements Runnable {
    final RibbonAdapter adapter;
    final int position;
    final ProgramGroup group;
    final boolean silent;

    ProgramGroupUpdateTask(RibbonAdapter adapter, int position, ProgramGroup group, boolean silent) {
        this.adapter = adapter;
        this.position = position;
        this.group = group;
        this.silent = silent;
    }

    @Override
    public void run() {
        // The adapter row is mapped from the ribbon position before the cache is touched.
        int adapterPosition = adapter.getPositionForRibbon(position);

        // The same id at that slot, compared ignoring case, means a refresh, so the group is
        // replaced in place.
        if (ProgramCache.getInstance().getGroupCount(adapter.tabId) > position
                && ProgramCache.getInstance().getGroupsByPosition(adapter.tabId).get(position).getId().equalsIgnoreCase(group.getId())) {
            ProgramCache.getInstance().getGroupsByPosition(adapter.tabId).put(position, group);
            if (!silent) {
                // Streaming tabs redraw three rows starting at the ribbon's row, other tabs two.
                // For example, a streaming ribbon at row 5 changes rows 5 to 7.
                adapter.notifyItemRangeChanged(adapterPosition,
                        adapter.streaming ? 3 : 2
                );
            }
        } else {
            // A group already cached anywhere in this tab is not inserted a second time.
            if (!ProgramCache.getInstance().getGroupsByPosition(adapter.tabId).values().contains(group)) {
                adapter.insertRibbonGroup(ProgramCache.getInstance().getGroupsByPosition(adapter.tabId),
                        position,
                        position,
                        group);
                if (!silent)
                    adapter.notifyItemInserted(adapterPosition);
            }
        }
    }
}
