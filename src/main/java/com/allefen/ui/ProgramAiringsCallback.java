/*
 * Retrofit callback for a page of ribbon airings requested by the owning adapter. A successful,
 * non-empty page is turned into ProgramAirings, filtered, appended to ProgramCache at the
 * adapter's fetch offset and announced as inserted rows, and a follow-up fetch is scheduled 300 ms
 * later. An empty page or a failed call makes the adapter reload its airings, and an empty page
 * also removes the trailing row.
 */
package com.allefen.ui;

import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ProgramAiringsCallback implements Callback<RibbonResourceClient.WrapperProgramAiring> {
    final ProgramTileAdapter owner;
    /**
     * Tab id stamped on each built ProgramAiring; the cache append itself uses owner.tabId.
     */
    final String tabId;

    ProgramAiringsCallback(ProgramTileAdapter programTileAdapter, String tabId) {
        this.owner = programTileAdapter;
        this.tabId = tabId;
    }


    @Override
    public void onResponse(Call<RibbonResourceClient.WrapperProgramAiring> call, Response<RibbonResourceClient.WrapperProgramAiring> response) {
        // A non-successful HTTP response changes nothing and schedules no further fetch.
        if (response.isSuccessful()) {
            List<com.allefen.epg.model.client.Airing> airings = response.body().getProgramAirings();

            if (airings != null && airings.size() > 0) {
                List<ProgramAiring> programAirings = new ArrayList<>();
                for (com.allefen.epg.model.client.Airing airing : airings) {
                    // Only id, parent id and title are carried over; every other details field
                    // starts as null.
                    ProgramDetails programDetails = new ProgramDetails(airing.getId(), airing.getParentId(), null, airing.getTitle(), null, null, null, null, null, null, null, null, null);
                    programAirings.add(new ProgramAiring(tabId, airing.getSchedule(), programDetails));
                }
                List<ProgramAiring> filtered = ScheduleLoader.getFilteredAirings(programAirings, false);
                // Taken before the append, so the inserted range begins at the old item count.
                int start = owner.getItemCount();
                if (filtered != null) {
                    // insert the new programs
                    ProgramCache.getInstance().appendAirings(owner.tabId, owner.groupId, filtered, owner.fetchOffset);
                    owner.notifyItemRangeInserted(start, filtered.size());
                    ThreadManager.postMainDelayed(ProgramTileAdapter.TAG, "fetch for more tiles ", new LoadMoreRunnable(this), 300);
                } else {
                    // A null filter result inserts nothing but still schedules the next fetch.
                    ThreadManager.postMainDelayed(ProgramTileAdapter.TAG, "fetch for more tiles ", new LoadMoreFallbackRunnable(this), 300);
                }
            } else { // no more airings, remove placeholder
                owner.reloadAirings();
                owner.notifyItemRemoved(owner.getItemCount());
            }
        }
    }

    @Override
    public void onFailure(Call<RibbonResourceClient.WrapperProgramAiring> call, Throwable t) {
        Logger2.error(ProgramTileAdapter.TAG, "Error in call :: RibbonResourceClient.WrapperProgramAiring  ");
        owner.reloadAirings();
    }
}
