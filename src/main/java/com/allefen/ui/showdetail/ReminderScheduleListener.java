/*
 * Tap handler for one airing row, acting on the set state captured at bind time. A set reminder is
 * passed to notifyReminderUpdated with the item's episode, times, show and type, the flag false,
 * and a callback that records analytics. An unset one gets a minimal ProgramDetails with only
 * episode id, show id and program type. The adapter turns it into a ProgramAiring, which is passed
 * to notifyReminderSet as a "schedule" reminder with context 125.
 */
package com.allefen.ui.showdetail;

import android.view.View;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ReminderItem;
import com.allefen.epg.model.client.ProgramDetails;

class ReminderScheduleListener implements View.OnClickListener {
    final ReminderAdapter parent;
    final boolean reminderSet;
    final ReminderItem reminderItem;

    ReminderScheduleListener(ReminderAdapter parent, boolean selected, ReminderItem reminder) {
        this.parent = parent;
        reminderSet = selected;
        reminderItem = reminder;
    }

    public void onClick(View view) {
        if (reminderSet) {
            parent.reminderService.notifyReminderUpdated(reminderItem.getEpisodeId(), reminderItem.getStartTime(), reminderItem.getScheduleDate(), reminderItem.getShowId(), reminderItem.getReminderType(), false
                , new ReminderScheduleCallback(this));
        } else {
            ProgramDetails program = new ProgramDetails(reminderItem.getEpisodeId(), reminderItem.getShowId(), null, null, reminderItem.getProgramType(), null, null, null, null, null, null, null, null);
            ProgramAiring pa = parent.buildProgramAiring(reminderItem.getScheduleDate(), program);
            parent.reminderService.notifyReminderSet("schedule", pa, null, 125, false, null);
        }
    }
}
