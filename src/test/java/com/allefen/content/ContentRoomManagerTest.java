package com.allefen.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.content.cloud.AiringCategory;
import com.allefen.content.cloud.ReminderManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.content.user.User;
import com.allefen.data.ContentRoom;
import com.allefen.data.DataManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AwaitedCallback;
import com.allefen.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cloud.CloudServer;

/** Rooms and their lineups, schedules and cloud reminders, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the part is set up by the test itself, without the app's start-up loading rooms beside it.
@Config(application = android.app.Application.class)
public class ContentRoomManagerTest {

    private static final String LINEUP = "CA-SF-CABLE";

    private CloudServer server;
    private User user;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = CloudServer.start();
        Settings2.set(AppSettings.APP_CONTEXT, context);
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.US);
        Settings2.set(AppSettings.CLOUD_URL, server.url());
        PeelCloud.reset();
        ThreadManager.init();
        DataManager.getInstance().initialize(context);

        Bundle data = new Bundle();
        data.putParcelableArray("rooms", new ContentRoom[] {
                new ContentRoom("c1", "Living room", new ArrayList<>(Arrays.asList(LINEUP)), 1, "room-1") });
        DataManager.getInstance().addUser("123", "legacy", data);
        user = new User("123", data);
        ContentRoomManager.setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        ContentRoomManager.clear();
        DataManager.getInstance().close();
        ThreadManager.shutdown();
        server.stop();
    }

    /** Makes c1 current with a fresh library, as a reload does, and returns its lineup. */
    private List<Channel> loadRoom() throws InterruptedException {
        ContentRoomManager.registerLibrary(new LiveLibrary(LINEUP, "Bay Cable", "94103", "baycable", "cable"), "c1");
        AwaitedCallback<String> loaded = new AwaitedCallback<>();
        ContentRoomManager.setCurrentRoom("c1", true, false, loaded);
        assertEquals("c1", loaded.await(20));
        return ContentRoomManager.getLibraryForRoom("c1").getLineup();
    }

    private static Channel channel(List<Channel> lineup, String callsign) {
        for (Channel channel : lineup) {
            if (channel.getCallsign().equals(callsign)) return channel;
        }
        throw new AssertionError("no " + callsign);
    }

    /** Syncs the user's reminders from the cloud, at least once, until it has show reminders or none, and returns them. */
    /** Loads the room, then syncs the reminders once, which gets the user's token. */
    private void loadRoomWithToken() throws Exception {
        loadRoom();
        AwaitedCallback<Void> first = new AwaitedCallback<>();
        ReminderManager.syncReminders(first);
        first.await(20);
    }

    private Map<String, String> syncUntilShowReminders(boolean any) throws Exception {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            AwaitedCallback<Void> synced = new AwaitedCallback<>();
            ReminderManager.syncReminders(synced);
            synced.await(20);
            if ((user.getReminderShows() != null) == any) break;
        }
        return user.getReminderShows();
    }

    @Test
    public void lineupFromCloudKeepsAliasesAndCuts() throws Exception {
        user.addChannelAlias("c1/" + LINEUP + "/" + LINEUP + "KBAY4", "7");
        user.batchCutChannels("c1", LINEUP, Collections.singleton(LINEUP + "SPRT30"));

        List<Channel> fromCloud = loadRoom();
        assertEquals(7, fromCloud.size());
        assertEquals("7", channel(fromCloud, "KBAY").getAlias());

        // the next load reads the stored lineup back and applies the same alias and the cut
        List<Channel> stored = loadRoom();
        assertEquals(7, stored.size());
        assertEquals("7", channel(stored, "KBAY").getAlias());
        assertTrue(channel(stored, "SPRT").isCut());
        assertFalse(channel(stored, "KBAY").isCut());
    }

    @Test
    public void lineupFilterPostedForCutSourceLeavesItOut() throws Exception {
        assertEquals(7, loadRoom().size());
        user.cutChannelSourceIdForRoom("c1", "s3");
        AwaitedCallback<Void> built = new AwaitedCallback<>();
        user.saveAndGenerateLineupFilter("c1", LINEUP, built);
        built.await(20);
        assertNotNull(user.getLineupFilterId("c1"));

        // with the stored lineup gone, the next load asks the cloud with the room's filter
        AwaitedCallback<Boolean> removed = new AwaitedCallback<>();
        DataManager.getInstance().removeChannelList(LINEUP, removed);
        removed.await(20);
        List<Channel> lineup = loadRoom();
        assertEquals(6, lineup.size());
        for (Channel channel : lineup) {
            assertFalse("PRMV".equals(channel.getCallsign()));
        }
    }

    @Test
    public void airingsAreGroupedByAiringState() throws Exception {
        loadRoom();
        long now = System.currentTimeMillis();
        AwaitedCallback<Map<AiringCategory, List<ProgramAiring>>> airings = new AwaitedCallback<>();
        ScheduleLoader.fetchAiringsForRange("sh1", false, new Date(now - 3600000L), new Date(now + 6 * 3600000L),
                -1, 3, airings);

        Map<AiringCategory, List<ProgramAiring>> groups = airings.await(20);
        assertNotNull(groups.get(AiringCategory.ONAIR));
        assertNotNull(groups.get(AiringCategory.UPCOMING));
        int[] states = { 1, 2, 0 };
        AiringCategory[] categories = { AiringCategory.ONAIR, AiringCategory.ABOUT_TO_AIR, AiringCategory.UPCOMING };
        for (int i = 0; i < states.length; i++) {
            if (groups.get(categories[i]) == null) continue;
            for (ProgramAiring airing : groups.get(categories[i])) {
                assertEquals(categories[i].name(), states[i], ScheduleLoader.scheduleState(airing.getSchedule()));
            }
        }
    }

    @Test
    public void cloudReminderIsAddedSyncedAndRemoved() throws Exception {
        loadRoomWithToken();
        ReminderManager.addShowReminder("sh3", "Orbit Station");
        assertEquals(LINEUP, syncUntilShowReminders(true).get("sh3"));

        ReminderManager.cancelShowReminder("sh3");
        assertEquals(null, syncUntilShowReminders(false));
    }

    @Test
    public void teamRemindersForTwoTeamsAnswerOnce() throws Exception {
        loadRoomWithToken();
        final AtomicInteger answers = new AtomicInteger();
        AwaitedCallback<Void> added = new AwaitedCallback<Void>() {
            @Override
            public void complete(boolean isSuccess, Void result, String message) {
                answers.incrementAndGet();
                super.complete(isSuccess, result, message);
            }
        };
        ReminderManager.addTeamReminder(Arrays.asList("t1", "t2"), added);
        added.await(20);
        assertTrue(added.success);
        // both teams stored, and every answer of the cloud delivered
        for (int i = 0; i < 50 && server.reminders("123").size() < 2; i++) {
            Thread.sleep(100);
        }
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(2, server.reminders("123").size());
        assertEquals(1, answers.get());
    }

    @Test
    public void reminderOfUnknownTypeIsSkippedBySync() throws Exception {
        loadRoomWithToken();
        // a reminder of a type this version does not know, as a newer app may have set it
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/users/123/reminders/mv1").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Authorization", user.getSession().getAuthToken());
        put.setRequestProperty("Content-Type", "application/json");
        put.getOutputStream().write("{\"type\":\"MOVIE\",\"showId\":\"mv1\"}".getBytes("UTF-8"));
        assertEquals(200, put.getResponseCode());
        ReminderManager.addShowReminder("sh3", "Orbit Station");
        assertEquals(LINEUP, syncUntilShowReminders(true).get("sh3"));
    }
}
