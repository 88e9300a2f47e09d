package com.allefen.ui;

import android.view.View;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderType;
import com.allefen.epg.model.client.ProgramDetails;

/**
 * types is a one-element array shared with the callbacks, so their state change is what the next
 * click reads.
 */
class ReminderClickListener2 implements View.OnClickListener {
    final SearchAdapter owner;
    final ReminderType[] types;
    final ProgramAiring airing;
    final AiringViewHolder holder;
    final ProgramDetails details;

    ReminderClickListener2(SearchAdapter owner, ReminderType[] types, ProgramAiring airing, AiringViewHolder holder, ProgramDetails details) {
        this.owner = owner;
        this.types = types;
        this.airing = airing;
        this.holder = holder;
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        // With no reminder set, a tap sets one. Otherwise the tap cancels the current type.
        if (types[0] == ReminderType.NO_REMINDER) {
            owner.reminderManager.setReminder("schedule", airing, null, 133, true, new ReminderSetCallback(this));
        } else {
            long start = airing.getSchedule().getStartTime().getTime();
            // The third argument is true when the start time is 0 or already in the past.
            owner.reminderManager.cancelReminder(airing, types[0], start == 0L || start < System.currentTimeMillis(), new ReminderClearCallback(this));
        }
    }
}
