package com.allefen.ui;

import android.view.View;

import java.util.List;

/**
 * Runs on the main thread after a shows load finishes. It restores the header and tells the
 * adapter that list.size() rows were inserted at the programs footer. It does not add the list to
 * any adapter collection itself.
 */
class MoreFeedUpdateTask implements Runnable {
    final MoreFeedCallback parent;
    final List list;

    MoreFeedUpdateTask(MoreFeedCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        parent.parent.holder.progress.setVisibility(View.GONE);
        parent.parent.holder.header.setVisibility(View.VISIBLE);
        int count = list.size();
        // The footer position is taken before section positions are recomputed; with footer 15 and
        // 3 results, rows 15 to 17 are reported.
        int pos = parent.parent.owner.programsFooterPos;
        // A full refresh is added when programs has grown to the size of basePrograms.
        if (parent.parent.owner.programs.size() == parent.parent.owner.basePrograms.size()) {
            parent.parent.owner.notifyDataSetChanged();
        }
        parent.parent.owner.updateSectionPositions();
        parent.parent.owner.notifyItemRangeInserted(pos, count);
        if (parent.parent.owner.handler != null) {
            parent.parent.owner.handler.sendEmptyMessage(100);
        }
    }
}
