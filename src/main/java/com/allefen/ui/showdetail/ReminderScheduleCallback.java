/*
 * Completion callback for ReminderScheduleListener's update call: on success it sends an analytics
 * event with fixed event id 254 and context id 125, plus the show and episode ids of the
 * listener's item; failures send nothing.
 */
package com.allefen.ui.showdetail;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;

class ReminderScheduleCallback extends AsyncCallback {
    final ReminderScheduleListener parent;

    ReminderScheduleCallback(ReminderScheduleListener l) {
        parent = l;
    }

    public void complete(boolean success, Object obj, String errorMessage) {
        if (success) {
            new AnalyticsEvent()
                .setEventId(254)
                .setShowId(parent.reminderItem.getShowId())
                .setEpisodeId(parent.reminderItem.getEpisodeId())
                .setContextId(125)
                .send();
        }
    }
}
