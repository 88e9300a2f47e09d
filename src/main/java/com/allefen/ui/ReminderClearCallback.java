package com.allefen.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ReminderType;
import com.allefen.util.AsyncCallback;

/**
 * Completes a reminder clear. On success it shows the normal reminder icon, records NO_REMINDER in
 * the shared type slot so the next tap sets a reminder, and sends event 254 with the show and
 * episode ids. Unlike the set path, it updates the icon directly without posting to the main
 * thread.
 */
class ReminderClearCallback extends AsyncCallback {
    final SearchReminderClickListener parent;

    ReminderClearCallback(SearchReminderClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, Object result, String message) {
        if (success) {
            parent.holder.reminderIcon.setImageResource(DrawableIds.detail_ic_reminder_normal);
            parent.types[0] = ReminderType.NO_REMINDER;
            new AnalyticsEvent().setEventId(254)
                    .setShowId(parent.details.getParentId())
                    .setEpisodeId(parent.details.getId())
                    .setContextId(133)
                    .send();
        }
    }
}
