package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.allefen.common.DateUtils;
import com.allefen.content.ContentRoomManager;
import com.allefen.ui.ReminderDialogFragment;
import com.allefen.ui.ViewIds;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ScheduleReminder;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.Map;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A signed-in user's reminder set from the show card reaches the cloud stand-in, with the
 * reminder dialog's confirmation; tapping the reminder again removes it there.
 */
public class CloudReminderTest extends AppTestBase {

    @Test
    public void reminderFromTheCardIsStoredInTheCloudAndRemoved() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        AppFixture.launch();
        assertTrue(ReminderFactory.getInstance() instanceof ScheduleReminder);
        String userId = ContentRoomManager.getUser().getId();

        // the movie's upcoming airing after the next one, more than an hour ahead
        ShowDetailFragment card = ShowCardTest.openCard("sh4");
        View row = ShowCardTest.cardView(card, UpcomingCard.class).findViewWithTag(card.cardHelper.airings.get(1));
        row.findViewById(ViewIds.reminder_icon).performClick();
        AppFixture.settle();

        ReminderDialogFragment dialog = (ReminderDialogFragment) card.getActivity().getSupportFragmentManager()
                .findFragmentByTag("dialog");
        AlertDialog confirm = (AlertDialog) dialog.getDialog();
        assertTrue(confirm.isShowing());
        assertEquals("Reminder set for The Long Night",
                ((TextView) confirm.findViewById(ViewIds.confirm_label)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFixture.settle();

        Map<String, JsonObject> stored = AppFixture.cloud().reminders(userId);
        assertEquals(1, stored.size());
        JsonObject reminder = stored.get("sh4");
        assertEquals("AIRING", reminder.get("type").getAsString());
        assertEquals(AppFixture.LINEUP, reminder.get("extra").getAsString());
        assertEquals(card.cardHelper.airings.get(1).getSchedule().getStartTime().getTime(),
                DateUtils.parseDate(reminder.get("startTime").getAsString()).getTime());

        row = ShowCardTest.cardView(card, UpcomingCard.class).findViewWithTag(card.cardHelper.airings.get(1));
        row.findViewById(ViewIds.reminder_icon).performClick();
        AppFixture.settle();
        assertEquals(0, AppFixture.cloud().reminders(userId).size());
    }
}
