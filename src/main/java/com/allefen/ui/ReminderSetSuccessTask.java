package com.allefen.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.model.ReminderType;

/**
 * Marks a reminder as set on the main thread. It shows the selected icon and records
 * REMINDER_SCHEDULE_ONLY, so the next tap clears it. It then sends event 253 with the show and
 * episode ids.
 */
class ReminderSetSuccessTask implements Runnable {
    final ReminderSetCallback parent;

    ReminderSetSuccessTask(ReminderSetCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.holder.reminderIcon.setImageResource(DrawableIds.detail_ic_reminder_select);
        parent.parent.types[0] = ReminderType.REMINDER_SCHEDULE_ONLY;
        new AnalyticsEvent().setEventId(253)
                .setShowId(parent.parent.details.getParentId())
                .setEpisodeId(parent.parent.details.getId())
                .setContextId(133)
                .send();
    }
}
