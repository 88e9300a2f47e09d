/*
 * Makes a tile's reminder badge visible and tags the view REMINDED for the next ListingUtils pass;
 * the view must contain a reminder_badge.
 */
package com.allefen.ui.listing;

import android.view.View;

import com.allefen.content.model.ReminderType;
import com.allefen.ui.ViewIds;

final class ShowReminderBadge implements Runnable {
    final View view;

    ShowReminderBadge(View view) {
        this.view = view;
    }

    public void run() {
        this.view.findViewById(ViewIds.reminder_badge).setVisibility(View.VISIBLE);
        this.view.setTag(ViewIds.reminder_view_tag, ReminderType.REMINDED);
    }
}
