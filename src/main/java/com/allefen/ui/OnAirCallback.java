/*
 * Handles the two-week airing lookup started after a show is chosen by a language query. If an
 * on-air airing exists, it changes the device channel, tunes to the airing and reports it through
 * the ShowChangeCallback's callback. If none exists and the first program is of type "MOVIES", it
 * fetches episodes so MovieEpisodeCallback can try on-demand playback. Otherwise it does nothing.
 */
package com.allefen.ui;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import android.text.TextUtils;

import com.allefen.content.cloud.AiringCategory;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ChannelUtils;
import com.allefen.util.ChannelUtils2;
import com.allefen.util.DeviceUtils;

import java.util.List;
import java.util.Map;

class OnAirCallback extends AsyncCallback<Map<AiringCategory, List<ProgramAiring>>> {
    final ShowChangeCallback parent;
    final List programs;
    final String programId;
    final String region;
    OnAirCallback(ShowChangeCallback parent, List programs, String programId, String region) {
        this.parent = parent;
        this.programs = programs;
        this.programId = programId;
        this.region = region;
    }
    @Override
    public void complete(boolean success, Map<AiringCategory, List<ProgramAiring>> resultData, String errorMessage) {
        // A failed load or an empty map is treated the same as having no on-air airings.
        List<ProgramAiring> airings = (success == false || resultData.size() <= 0) ? null : resultData.get(AiringCategory.ONAIR);
        if (airings == null || airings.isEmpty()) {
            // Only programs whose type is exactly "MOVIES" fall back to on-demand playback. Other
            // types with no live airing report nothing.
            if (!TextUtils.isEmpty(((ProgramDetails)programs.get(0)).getProgramType()) &&
                    ((ProgramDetails)programs.get(0)).getProgramType().equals("MOVIES")) {
                // no live movie, let's go to VOD
                ChannelUtils.fetchEpisodes(programId, ((ProgramDetails)programs.get(0)).getSeason(), new MovieEpisodeCallback(this));
            }
        } else {
            // The first on-air airing chosen by firstAiring decides which channel is tuned.
            ProgramAiring airing = ChannelUtils.firstAiring(airings);
            // An airing with no schedule lacks a channel number, so nothing is tuned and no
            // completion is reported.
            if (airing.getSchedule() != null) {
                DeviceUtils.changeChannel(Settings2.get(AppSettings.APP_CONTEXT), airing.getSchedule().getChannelNumber(), airing.getChannelId(), 133);
                ChannelUtils2.tuneToAiring(airing);
                // The chosen airing is the result, which the voice callback uses to announce the
                // channel and title.
                parent.callback.complete(true, airing, "success");
            }
        }
    }
}
