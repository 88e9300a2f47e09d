/*
 * Applies a more-tiles response to ProgramTileAdapter on the main thread. Each returned program is
 * wrapped in a ProgramAiring, appended to ProgramCache under the adapter's tab, group and fetch
 * offset, and announced as inserted rows. A missing or empty program list takes the reload path
 * instead. While the more tile is still attached, the next page is requested at once, so paging
 * continues until a page comes back empty.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.ProgramDetails;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

class MoreTilesRunnable implements Runnable {
    final MoreTilesCallback callback;
    final Response response;

    MoreTilesRunnable(MoreTilesCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        Ribbon ribbon = (Ribbon) this.response.body();
        if (ribbon != null) {
            List<ProgramDetails> list = ribbon.getPrograms();
            // No programs: reload the airings and report a removal at the adapter's current item
            // count, then stop without requesting another page.
            if (list == null || list.size() <= 0) {
                this.callback.adapter.reloadAirings();
                this.callback.adapter.notifyItemRemoved(this.callback.adapter.getItemCount());
                return;
            }
            List<ProgramAiring> airings = new ArrayList();
            for (ProgramDetails program : list) {
                airings.add(new ProgramAiring("", null, program));
            }
            // Taken before appending so that the inserted range starts at the old end; for
            // example, 20 rows plus 5 new airings notifies positions 20 through 24.
            int prevSize = this.callback.adapter.getItemCount();
            ProgramCache.getInstance().appendAirings(this.callback.adapter.tabId, this.callback.adapter.groupId, airings, this.callback.adapter.fetchOffset);
            this.callback.adapter.notifyItemRangeInserted(prevSize, airings.size());
            if (this.callback.adapter.moreTileAttached) {
                this.callback.adapter.fetchMoreStreamingTiles(false);
            }
        }
    }
}
