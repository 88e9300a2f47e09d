package com.allefen.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.allefen.common.CountryCode;
import com.allefen.data.ircodeset.IrCodesetRecord;
import com.allefen.epg.model.client.Channel;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AwaitedCallback;
import com.allefen.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The app database: what DataManager writes on the db thread is read back after a restart. */
@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.US);
    }

    @After
    public void tearDown() throws Exception {
        DataManager.getInstance().close();
        drainDb();
    }

    static void drainDb() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ThreadManager.postDb("DataManagerTest", "drain", done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** Closes and opens the database again, as a new app start does; returns initialize's answer. */
    private boolean restart() throws InterruptedException {
        drainDb();
        DataManager.getInstance().close();
        drainDb();
        return DataManager.getInstance().initialize(context);
    }

    @Test
    public void roomsDevicesActivitiesAndUserAreReadBack() throws Exception {
        DataManager dm = DataManager.getInstance();
        dm.initialize(context);

        CustomRemote room = new CustomRemote("Living room", "room-1", 0);
        dm.addRoom(room);
        IrCodesetRecord tv = new IrCodesetRecord(1, "tv-1", "Sony", true);
        Map<String, IrCodeset> codes = new HashMap<>();
        IrCodeset power = new IrCodeset("1234", "Power", "1", "Power", 0,
                new UesData(0, "Full_Repeat", "38000", 1, "10 20 30", "", "", "", "", "", ""), 1, "N", null, false);
        power.setIrCode("10 20 30");
        codes.put("Power", power);
        tv.updateCodesets(1234, codes);
        dm.addDevice(tv);
        MacroSequence watch = new MacroSequence("Watch TV", "act-1");
        watch.addCommand(tv, "HDMI1", new Integer[] { 0 });
        dm.addActivity(watch, null);
        room.addCommandId(watch);
        Bundle user = new Bundle();
        user.putLong("age", 30L);
        user.putParcelableArray("rooms", new ContentRoom[] {
                new ContentRoom("content-1", "Living room", Arrays.asList("lib-1"), 1, "room-1") });
        dm.addUser("user-1", "legacy", user);

        assertFalse(restart());
        dm = DataManager.getInstance();

        CustomRemote[] rooms = dm.getRooms();
        assertEquals(1, rooms.length);
        assertEquals("Living room", rooms[0].getName());
        assertArrayEquals(new String[] { "act-1" }, rooms[0].getCommandIds());

        DeviceInfo[] devices = dm.getDevices();
        assertEquals(1, devices.length);
        assertEquals("tv-1", devices[0].getModel());
        assertEquals("Sony", devices[0].getBrand());
        assertEquals(1234, devices[0].getCodesetId());
        assertEquals(1, devices[0].getDeviceType());
        assertEquals("10 20 30", devices[0].getCodeset("Power").getIrCode());
        assertEquals("38000", devices[0].getCodeset("Power").getUesData().getFrequency());

        MacroSequence[] activities = dm.getActivities();
        assertEquals(1, activities.length);
        assertEquals("Watch TV", activities[0].getName());
        Map<String, Object> entry = activities[0].getEntries().iterator().next();
        assertEquals("tv-1", entry.get("id"));
        assertEquals("HDMI1", entry.get("input"));
        assertArrayEquals(new Integer[] { 0 }, (Integer[]) entry.get("modes"));

        Bundle saved = dm.getControlBundle();
        assertEquals("user-1", saved.getString("id"));
        assertEquals(30L, saved.getLong("age"));
        Parcelable[] contentRooms = saved.getParcelableArray("rooms");
        assertEquals("room-1", ((ContentRoom) contentRooms[0]).getControlId());
        assertEquals(Arrays.asList("lib-1"), ((ContentRoom) contentRooms[0]).getLibraries());
    }

    @Test
    public void channelAliasIsReadBack() throws Exception {
        DataManager dm = DataManager.getInstance();
        dm.initialize(context);
        Channel abc = new Channel("lib-1ABC7", "ABC", "7", null, "en", "ABC", "p1", null, "hd", "s1", "cable",
                "507", "lib-1", false, false);
        AwaitedCallback<Boolean> saved = new AwaitedCallback<>();
        dm.saveChannelList(Arrays.asList(abc), saved);
        saved.await(10);

        restart();
        AwaitedCallback<List<Channel>> lineup = new AwaitedCallback<>();
        DataManager.getInstance().getChannelsByProviderId("lib-1", lineup);
        assertEquals("507", lineup.await(10).get(0).getAlias());
    }

    @Test
    public void roomWithoutContentRoomIsDroppedAndAsksForReset() throws Exception {
        DataManager dm = DataManager.getInstance();
        dm.initialize(context);
        dm.addRoom(new CustomRemote("Bedroom", "room-2", 0));
        dm.addUser("user-1", "legacy", new Bundle());

        assertTrue(restart());
        assertNull(DataManager.getInstance().getRooms());
    }
}
