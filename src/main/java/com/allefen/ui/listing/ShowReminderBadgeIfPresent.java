/*
 * Shows the reminder badge when the view has one and tags the view REMINDED either way; it is used
 * for tiles without a ProgramAiring tag.
 */
package com.allefen.ui.listing;

import android.view.View;

import com.allefen.content.model.ReminderType;
import com.allefen.ui.ViewIds;

final class ShowReminderBadgeIfPresent implements Runnable {
    final View view;

    ShowReminderBadgeIfPresent(View view) {
        this.view = view;
    }

    public void run() {
        if (this.view.findViewById(ViewIds.reminder_badge) != null) {
            this.view.findViewById(ViewIds.reminder_badge).setVisibility(View.VISIBLE);
        }
        // The tag is set even without a badge, so the next pass reads the view as reminded.
        this.view.setTag(ViewIds.reminder_view_tag, ReminderType.REMINDED);
    }
}
