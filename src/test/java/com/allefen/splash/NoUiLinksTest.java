package com.allefen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.allefen.content.ContentRoomManager;
import com.allefen.live.LocalReminderProvider;
import com.allefen.setup.EpgSetupActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Map;
import java.util.TimeZone;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * peel:// links opened without a screen in a room bound to a lineup: reminders for a show at a
 * time, a team and an episode's next airing, the guide's provider setup and a campaign page.
 */
public class NoUiLinksTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void linksSetRemindersAndOpenTheirScreens() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        String user = ContentRoomManager.getUser().getId();

        String tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1).toString();
        open("peel://reminder?action=create&type=tvshow&id=sh1&time=" + tomorrow + "%2020:00:00");
        JsonObject show = AppFixture.cloud().reminders(user).get("sh1");
        assertEquals(tomorrow + "T20:00:00Z", show.get("startTime").getAsString());

        open("peel://reminder?action=create&type=sports&id=t1");
        Map<String, JsonObject> reminders = AppFixture.cloud().reminders(user);
        assertEquals("TEAM", reminders.get("t1").get("type").getAsString());

        // the show on channel 4 in the next hour: its airing then is the first upcoming one,
        // reminded on the phone
        String next = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) % 2 == 0 ? "sh3" : "sh1";
        open("peel://reminder?action=create&type=episode&id=" + next);
        Cursor rows = app.getContentResolver().query(LocalReminderProvider.contentUri, null, "episode_id = ?", new String[]{next}, null);
        assertEquals(1, rows.getCount());
        rows.close();

        open("peel://epg/provider?action=edit");
        assertEquals(EpgSetupActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the phone's id, as every device has one
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        open("peel://campaign?url=https://example.com/promo");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("?aid=a1b2c3d4e5f60718&url=https://example.com/promo"));
    }

    /** Opens the link as a browser or a push hands it on, and waits until the screenless activity is done. */
    static void open(String link) {
        NoUiActivity activity = Robolectric.buildActivity(NoUiActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        AppFixture.settle();
        assertTrue(link, activity.isFinishing());
    }
}
