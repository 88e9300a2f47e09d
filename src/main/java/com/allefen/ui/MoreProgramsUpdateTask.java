package com.allefen.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Main-thread step of a later-airings load. It appends the results to laterAirings, puts the
 * header back in place of the progress bar and reports the inserted range to the adapter. The
 * header comes back even when nothing was loaded.
 */
class MoreProgramsUpdateTask implements Runnable {
    final MoreProgramsCallback parent;
    final Object result;

    MoreProgramsUpdateTask(MoreProgramsCallback parent, Object result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public void run() {
        // The result is copied, then appended. A null result is treated as empty; a non-List result throws here.
        List list = result != null ? new ArrayList((List) result) : new ArrayList();
        parent.parent.owner.laterAirings.addAll(list);
        parent.parent.holder.progress.setVisibility(View.GONE);
        parent.parent.holder.header.setVisibility(View.VISIBLE);
        int count = list.size();
        // Read before updateSectionPositions moves it; with the footer at 20 and 4 airings, rows
        // 20 to 23 are reported as inserted.
        int pos = parent.parent.owner.laterFooterPos;
        // A full refresh is added once laterAirings has as many entries as baseLaterAirings.
        if (parent.parent.owner.laterAirings.size() == parent.parent.owner.baseLaterAirings.size()) {
            parent.parent.owner.notifyDataSetChanged();
        }
        parent.parent.owner.updateSectionPositions();
        // An empty result reports an insertion of zero rows at the footer.
        parent.parent.owner.notifyItemRangeInserted(pos, count);
        if (parent.parent.owner.handler != null) {
            parent.parent.owner.handler.sendEmptyMessage(100);
        }
    }
}
