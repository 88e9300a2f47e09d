/*
 * Starts playback of the vod option tapped in the card's grid. The position indexes the same
 * option list the grid's adapter was built from, and a VodPlaybackAction carrying the option, the
 * program and the card's activity, inflater and helper data runs with an analytics event attached.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.VodOptions;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.showdetail.a.VodPlaybackAction;
import com.allefen.util.Logger2;

import java.util.ArrayList;

/**
 * This click listener will be attached to all the icon and then see which one is clicked and do perform the respective playback action.
 * 
 */
class VodOptionClickListener implements AdapterView.OnItemClickListener {
    final VodOptionsCard owner;
    private ArrayList<VodOptions> vodOptions;

    public VodOptionClickListener(VodOptionsCard card, ArrayList<VodOptions> vodOptions) {
        owner = card;
        this.vodOptions = vodOptions;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        VodOptions vo = vodOptions.get(position);
        Logger2.debug(VodOptionsCard.TAG, "onclick:" + vo.getHost() + "/" + vo.getVideo());
        ProgramDetails mProgram = owner.airing.getProgram();
        VodPlaybackAction vodPlaybackAction = new VodPlaybackAction(vo, mProgram.getFullTitle(), owner.activity, owner.inflater,
                mProgram.getParentId(), owner.airing, owner.callback.getShowId(), owner.callback.getShowTitle());
        // The event uses id 251 with screen "show card"; the episode id is the program id and the
        // show id is its parent id.
        vodPlaybackAction.setAnalyticsEvent(new AnalyticsEvent()
                .setEventId(251)
                .setContextId(owner.contextId)
                .setEpisodeId(mProgram.getId())
                .setShowId(mProgram.getParentId())
                .setScreen("show card")
        );
        vodPlaybackAction.execute();
    }
}
