package com.allefen.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread step of an on-now airings load. It appends the results to currentAirings, swaps the
 * progress bar back for the header and reports the inserted rows at the on-now footer. It also
 * requests a full refresh once every base airing is present.
 */
class MoreTeamsUpdateTask implements Runnable {
    final MoreTeamsCallback parent;
    final Object result;

    MoreTeamsUpdateTask(MoreTeamsCallback parent, Object result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // The result is copied, then appended. A null or non-List result counts as empty.
        List list = result instanceof List ? new ArrayList((List) result) : new ArrayList();
        parent.parent.owner.currentAirings.addAll(list);
        parent.parent.holder.progress.setVisibility(View.GONE);
        parent.parent.holder.header.setVisibility(View.VISIBLE);
        int count = list.size();
        // The footer position is read before updateSectionPositions; with the footer at 8 and 2
        // airings, rows 8 and 9 are reported.
        int pos = parent.parent.owner.onNowFooterPos;
        // Equality with baseCurrentAirings' size marks the section as complete and adds a full
        // refresh.
        if (parent.parent.owner.currentAirings.size() == parent.parent.owner.baseCurrentAirings.size()) {
            parent.parent.owner.notifyDataSetChanged();
        }
        parent.parent.owner.updateSectionPositions();
        parent.parent.owner.notifyItemRangeInserted(pos, count);
        if (parent.parent.owner.handler != null) {
            parent.parent.owner.handler.sendEmptyMessage(100);
        }
    }
}
