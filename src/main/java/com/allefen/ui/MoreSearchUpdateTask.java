/*
 * Runs on the main thread after a teams load. It restores the header and reports list.size() rows
 * inserted at the teams footer, taken before positions are recomputed. It does not add the list to
 * teams itself.
 */
package com.allefen.ui;

import android.view.View;

import java.util.List;

class MoreSearchUpdateTask implements Runnable {
    final MoreSearchCallback parent;
    final List list;

    MoreSearchUpdateTask(MoreSearchCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.parent.holder.progress.setVisibility(View.GONE);
        parent.parent.holder.header.setVisibility(View.VISIBLE);
        int count = list.size();
        int pos = parent.parent.owner.teamsFooterPos;
        // A full refresh is added when teams has reached the size of baseTeams.
        if (parent.parent.owner.teams.size() == parent.parent.owner.baseTeams.size()) {
            parent.parent.owner.notifyDataSetChanged();
        }
        parent.parent.owner.updateSectionPositions();
        parent.parent.owner.notifyItemRangeInserted(pos, count);
        if (parent.parent.owner.handler != null) {
            parent.parent.owner.handler.sendEmptyMessage(100);
        }
    }
}
