/*
 * Toggles the reminder for an airing on tap. With no reminder it sets a schedule-only reminder;
 * otherwise it clears the current type. The icon and recorded type change only in the callbacks
 * after success.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderType;
import com.allefen.epg.model.client.ProgramDetails;

class SearchReminderClickListener implements View.OnClickListener {
    final SearchAdapter owner;
    /**
     * A one-element array, so the callbacks can write the new reminder state back where the next
     * tap reads it.
     */
    final ReminderType[] types;
    final ProgramAiring airing;
    final AiringViewHolder holder;
    final ProgramDetails details;

    SearchReminderClickListener(SearchAdapter owner, ReminderType[] types, ProgramAiring airing, AiringViewHolder holder, ProgramDetails details) {
        this.owner = owner;
        this.types = types;
        this.airing = airing;
        this.holder = holder;
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        // Because types[0] changes only after the request succeeds, a second tap before then sends
        // the same request again.
        if (types[0] == ReminderType.NO_REMINDER) {
            owner.reminderManager.setReminder(airing, ReminderType.REMINDER_SCHEDULE_ONLY, true, new ReminderSetCallback(this));
        } else {
            long start = airing.getSchedule().getStartTime().getTime();
            // The current type is set to off (third argument false).
            owner.reminderManager.setReminder(airing, types[0], false, new ReminderClearCallback(this));
        }
    }
}
