/*
 * Handles a click on a more-like-this row by opening the show card for the program's parent id
 * through the adapter's activity, then sending an analytics event.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.showdetail.a.ShowDetailHelper;

class MoreLikeThisClickListener implements View.OnClickListener {

    final MoreLikeThisAdapter adapter;
    final ProgramDetails details;
    
    MoreLikeThisClickListener(MoreLikeThisAdapter adapter, ProgramDetails details) {
        
        this.adapter = adapter;
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        ShowDetailHelper.showShowCard(details.getParentId(), 0, null, adapter.activity);
        
            // The event uses the parent id as both show and related show id, and the program's own
            // id as the episode id.
            new AnalyticsEvent()
                .setContextId(125)
                .setEventId(267)
                .setRelatedShowId(details.getParentId())
                .setShowId(details.getParentId())
                .setEpisodeId(details.getId())
                .setType("MLT")
                .send();
    }
}
