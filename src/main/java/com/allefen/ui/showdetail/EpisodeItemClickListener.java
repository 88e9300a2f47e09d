/*
 * Handles a tap on one VOD option in an episode's option grid. It takes the tapped option by grid
 * position and the episode at the stored index from the parent adapter. It then builds a
 * VodPlaybackAction with the parent's show id and title, attaches an analytics event and runs the
 * action.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.StreamingEpisode;
import com.allefen.epg.model.VodOptions;
import com.allefen.ui.showdetail.a.VodPlaybackAction;
import com.allefen.util.Logger2;

import java.util.ArrayList;

class EpisodeItemClickListener implements AdapterView.OnItemClickListener {
    final EpisodeListAdapter parent;
    private ArrayList<VodOptions> options;
    private int index;

    /**
     * options is indexed by the tapped grid position, so it must be the same list the grid shows.
     * grandChild selects the episode in parent.episodes.
     */
    public EpisodeItemClickListener(EpisodeListAdapter parent, int grandChild, ArrayList options) {
        this.parent = parent;
        this.options = options;
        this.index = grandChild;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View childView, int position,
                            long id) {
        VodOptions vodOption = options.get(position);
        Logger2.debug(EpisodeListAdapter.TAG, "onclick:" + vodOption.getHost() + "/" + vodOption.getVideo());
        StreamingEpisode episode = parent.episodes.get(index);
        final VodPlaybackAction action = new VodPlaybackAction(vodOption, episode.getTitle(), parent.activity, parent.inflater, episode.getProgramId(), null, parent.actions.getShowId(), parent.actions.getShowTitle());
        // The episode's program id fills both the show id and the video id of the event.
        AnalyticsEvent event = new AnalyticsEvent().setContextId(251)
                .setEventId(125)
                .setShowId(episode.getProgramId())
                .setVideoId(episode.getProgramId())
                .setSource("show card");
        action.setAnalyticsEvent(event);
        action.execute();
    }
}
