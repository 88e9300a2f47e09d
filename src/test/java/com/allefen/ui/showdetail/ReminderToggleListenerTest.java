package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;

import com.allefen.content.model.ReminderKey;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;
import com.allefen.util.reminder.LocalReminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The show card's header reminder rows (a team's games, a show's episodes) turned on. */
@RunWith(RobolectricTestRunner.class)
public class ReminderToggleListenerTest {

    /** Tapping an unset team row tells the reminder service that the team's reminder is set. */
    @Test
    public void unsetTeamRowIsSet() {
        ReminderAdapter card = new ReminderAdapter(RuntimeEnvironment.getApplication(), null);
        ToldReminders told = new ToldReminders();
        card.reminderService = told;
        ReminderKey team = new ReminderKey("t1", null, "Harbor Hawks", "SPORTS", "Football", true, false, null, "team");

        new ReminderToggleListener(card, false, team).onClick(null);
        assertEquals(Arrays.asList("set team t1 team=true"), told.calls);
    }

    /** Keeps what the card told the reminder service. */
    static class ToldReminders extends LocalReminder {
        final List<String> calls = new ArrayList<>();

        @Override
        public void notifyShowReminderSet(String showId, ProgramDetails program, String reminderSetFrom, int reminderCount, boolean isTeamReminder, AsyncCallback callback) {
            calls.add("set " + showId + " " + reminderSetFrom + " team=" + isTeamReminder);
        }

        @Override
        public void notifyReminderCancelled(String episodeId, String roomName, int reminderCount, AsyncCallback callback) {
            calls.add("cancelled " + episodeId + " " + roomName);
        }
    }
}
