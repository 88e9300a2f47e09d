/*
 * Hides a row's reminder badge and records NO_REMINDER in the view's reminder tag, which
 * updateVisibleReminderBadges reads to detect changes.
 */
package com.allefen.ui.listing;

import android.view.View;

import com.allefen.content.model.ReminderType;
import com.allefen.ui.ViewIds;

final class HideReminderBadgeOnRow implements Runnable {
    final View view;

    HideReminderBadgeOnRow(View view) {
        this.view = view;
    }

    public void run() {
        this.view.findViewById(ViewIds.reminder_badge).setVisibility(View.GONE);
        this.view.setTag(ViewIds.reminder_view_tag, ReminderType.NO_REMINDER);
    }
}
