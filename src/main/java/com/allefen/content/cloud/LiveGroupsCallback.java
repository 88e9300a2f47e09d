package com.allefen.content.cloud;

import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.client.LiveTvProgramGroup;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns the live program groups of a ribbon into ProgramGroups, one row per group in response
 * order. Groups without a spotlight are skipped.
 */
final class LiveGroupsCallback implements Callback<List<LiveTvProgramGroup>> {
    final AsyncCallback<List<ProgramGroup>> callback;
    final String sortBy;

    LiveGroupsCallback(AsyncCallback<List<ProgramGroup>> callback, String sortBy) {
        this.callback = callback;
        this.sortBy = sortBy;
    }

    @Override
    public void onResponse(Call<List<LiveTvProgramGroup>> call, Response<List<LiveTvProgramGroup>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            if (callback != null)
                callback.complete(false, null, "no live groups sorted by " + sortBy);
            return;
        }
        List<ProgramGroup> groups = new ArrayList<>();
        int index = 0;
        for (LiveTvProgramGroup liveGroup : response.body()) {
            if (liveGroup.getSpotLight() != null) {
                ScheduleLoader.addGroup(groups, liveGroup, index++);
            }
        }
        if (callback != null)
            callback.complete(true, groups, null);
    }

    @Override
    public void onFailure(Call<List<LiveTvProgramGroup>> call, Throwable t) {
        Logger2.error(ScheduleLoader.TAG, "live groups sorted by " + sortBy, t);
        if (callback != null)
            callback.complete(false, null, null);
    }
}
