package com.allefen.content.cloud;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.RibbonSchedulesDisplayType;
import com.allefen.epg.model.client.Airing;
import com.allefen.epg.model.client.LiveTvProgramGroup;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns a page of a tab's live ribbons into ProgramGroups, one row per ribbon in response order:
 * a ribbon with airings becomes a row of them (keyed by the lineup), a spotlight ribbon a
 * spotlight group. Rows are numbered from the page's offset.
 */
final class LiveGroupsCallback implements Callback<List<LiveTvProgramGroup>> {
    final AsyncCallback<List<ProgramGroup>> callback;
    final String lineupId;
    final int offset;

    LiveGroupsCallback(AsyncCallback<List<ProgramGroup>> callback, String lineupId, int offset) {
        this.callback = callback;
        this.lineupId = lineupId;
        this.offset = offset;
    }

    @Override
    public void onResponse(Call<List<LiveTvProgramGroup>> call, Response<List<LiveTvProgramGroup>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            if (callback != null)
                callback.complete(false, null, response.code() + "|" + response.message());
            return;
        }
        List<ProgramGroup> groups = new ArrayList<>();
        int index = offset;
        for (LiveTvProgramGroup liveGroup : response.body()) {
            if (liveGroup.getProgramAirings() != null && liveGroup.getProgramAirings().size() > 0) {
                List<ProgramAiring> airings = new ArrayList<>();
                for (Airing airing : liveGroup.getProgramAirings()) {
                    ProgramDetails details = new ProgramDetails(airing.getId(), airing.getParentId(), null, airing.getTitle(),
                            null, null, null, null, null, null, null, null, null);
                    airings.add(new ProgramAiring(lineupId, airing.getSchedule(), details));
                }
                groups.add(new ProgramGroup(liveGroup.getId(), liveGroup.getTitle(), airings, index++,
                        RibbonSchedulesDisplayType.CURRENT, liveGroup.getAspectRatio()));
            } else if (liveGroup.getSpotLight() != null) {
                ScheduleLoader.addGroup(groups, liveGroup, index++);
            }
        }
        if (callback != null)
            callback.complete(true, groups, null);
    }

    @Override
    public void onFailure(Call<List<LiveTvProgramGroup>> call, Throwable t) {
        Logger2.error(ScheduleLoader.TAG, "live ribbons from " + offset, t);
        if (callback != null)
            callback.complete(false, null, null);
    }
}
