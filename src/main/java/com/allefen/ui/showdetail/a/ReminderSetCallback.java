package com.allefen.ui.showdetail.a;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

/**
 * Result of turning a set reminder off from the show card: on success, event 254 for the show and
 * episode.
 */
class ReminderSetCallback extends AsyncCallback {
    final ShowDetailHelper helper;
    final String showId;
    final String episodeId;

    ReminderSetCallback(ShowDetailHelper helper, String showId, String episodeId) {
        this.helper = helper;
        this.showId = showId;
        this.episodeId = episodeId;
    }

    @Override
    public void run() {
        Logger2.debug(ShowDetailHelper.TAG, "reminder change for " + episodeId + ": " + success);
        if (success) {
            new AnalyticsEvent().setEventId(254).setShowId(showId).setEpisodeId(episodeId)
                    .setContextId(helper.insightContext).send();
        }
    }
}
