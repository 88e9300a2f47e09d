package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.format.DateFormat;

import com.allefen.common.CountryCode;
import com.allefen.content.model.ProgramAiring;
import com.allefen.util.AwaitedCallback;
import com.allefen.util.UserCloudSync;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A local reminder of a show with teams (Harbor Hawks at Valley Bears on US-SAT): when its alarm
 * goes off, the show's airings are asked for by its TMS entity id, and the notification is posted
 * as for any show. (Its own class: the app's process state is not reset between the tests of one.)
 */
public class TeamShowReminderTest extends AppTestBase {

    @Test
    public void teamShowLocalReminderPostsTheNotification() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AwaitedCallback<Void> user = new AwaitedCallback<>();
        UserCloudSync.syncUser(app, false, user);
        user.await(20);
        AppFixture.roomWithTvAndBox(CountryCode.US, AppFixture.ZIP, "US-SAT", "Living room", "Samsung",
                AppFixture.TV_CODESET, "Motorola", AppFixture.BOX_CODESET);
        AppFixture.launch();

        ShowDetailFragment card = ShowCardTest.openCard("sh2");
        ProgramAiring next = card.cardHelper.airings.get(0);
        LocalReminderTest.tapReminder(card, next);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
        AppFixture.settle();

        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7334);
        String time = DateFormat.getTimeFormat(app).format(next.getSchedule().getStartTime());
        assertEquals(Arrays.asList("Harbor Hawks at Valley Bears", "Harbor Hawks at Valley Bears", "Starting at " + time),
                LocalReminderTest.texts(posted));
    }
}
