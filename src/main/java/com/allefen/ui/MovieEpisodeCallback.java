/*
 * Handles the episode lookup made when a movie has no live airing. It picks the first episode and
 * its best video-on-demand option, and starts playback when the option's Android app is installed.
 * Title and airing data come from the first program in the parent OnAirCallback.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.StreamingEpisode;
import com.allefen.epg.model.VodOptions;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.showdetail.a.VodPlaybackAction;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ChannelUtils;
import com.allefen.util.DeviceUtils;

import java.util.List;

class MovieEpisodeCallback extends AsyncCallback {
    final OnAirCallback parent;
    MovieEpisodeCallback(OnAirCallback parent) {
        this.parent = parent;
    }
    @Override
    public void complete(boolean success, Object resultData, String errorMessage) {
        super.complete(success, resultData, errorMessage);
        if (success) {
            // Failed lookups do nothing. A null episode or option also stops here, so nothing
            // plays.
            StreamingEpisode episode = ChannelUtils.firstEpisode((List<StreamingEpisode>) resultData);
            if (episode != null) {
                VodOptions vod = ChannelUtils.bestVodOption(episode.getVodOptions());
                // Playback starts only if the package named by the chosen option is installed on
                // the device.
                if (vod != null && DeviceUtils.isPackageInstalled(vod.getAndroidPackageName())) {
                    // The airing is built from the parent's region and first program with no
                    // schedule, because nothing is on air for it.
                    new VodPlaybackAction(
                            vod,
                            ((ProgramDetails) parent.programs.get(0)).getFullTitle(),
                            parent.parent.fragment.getActivity(),
                            parent.parent.inflater,
                            null,
                            new ProgramAiring(parent.region, null, ((ProgramDetails) parent.programs.get(0))),
                            null,
                            null).execute();
                }
            }
        }
    }
}
