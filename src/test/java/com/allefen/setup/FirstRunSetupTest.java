package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.allefen.SmartIr;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.main.BaseActivity;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A first run on a phone with IR, from the launcher: splash, the TV brand and its power test,
 * the provider by zip (the satellite one), a box brand without codes, the provider's box and its test, then the saved room,
 * whose remote sends to both; with the box skipped, the remote opens on the TV's keys; a brand picked under "Can't find my
 * brand", after the list was shown again, goes on to its test.
 */
public class FirstRunSetupTest extends AppTestBase {

    @Test
    public void firstRunSavesRoomWithTvBoxAndProvider() throws Exception {
        SetupScreens screens = new SetupScreens();
        assertEquals(CountrySetupSplashActivity.class, screens.launch().getClass());
        assertEquals(DeviceSetupActivity.class, screens.click("Start(3)").getClass());

        // the TV: Samsung's first codeset is tested with Power
        screens.click(screens.withId(ViewIds.brand_img, 0));
        screens.click("Test");
        assertTrue(screens.texts().contains("Did your TV respond to Power?"));
        assertEquals("169,168,21,63,21,63,21,63", lastCode());
        screens.click("Yes");

        // the guide: the providers of a typed zip
        screens.type(ViewIds.zipcode_txt, "94103");
        screens.click("Done");
        assertTrue(screens.texts().contains("Bay Cable"));
        screens.click("Sky Dish");

        // the box: the provider's brand, then all (as far as they fit); a brand without codes is told so; the provider's
        // brand, tested with Channel_Up
        assertEquals(Arrays.asList("Popular brands", "Orbiter", "All brands", "Motorola", "EchoStar"), screens.texts().subList(0, 5));
        screens.click("EchoStar");
        screens.click("Next");
        assertTrue(screens.texts().contains("Could not find codes for the EchoStar Cable / satellite box."));
        screens.click("OK");
        screens.click("Orbiter");
        screens.click("Next");
        screens.click("Test");
        assertEquals("112,56,28,28,28,84,28,84", lastCode());
        screens.click("Yes");
        screens.click("Next");
        assertTrue(screens.texts().contains("You're all set"));
        assertEquals(BaseActivity.class, screens.click("Done").getClass());
        screens.click("Later");

        RoomControl room = ControlManager.instance.getCurrentRoom();
        assertEquals(room.getRoomData().getId(), ContentRoomManager.getCurrentRoomId());
        assertEquals("US-SAT", ContentRoomManager.getLibraryForRoom(room.getRoomData().getId()).getId());
        ActivityControl watch = room.getCurrentActivity();
        Device2 tv = watch.getDevice(0);
        Device2 box = watch.getDevice(1);
        assertEquals("Samsung", tv.getBrand());
        assertEquals(1, tv.getData().getDeviceType());
        assertEquals(1001, tv.getId());
        assertEquals("Orbiter", box.getBrand());
        assertEquals(2, box.getData().getDeviceType());
        assertEquals(2401, box.getId());

        // the guide's remote button opens the pad, whose keys reach both devices
        assertEquals(ControlPadActivity.class, screens.click(ViewIds.mini_remote_icon).getClass());
        press(screens, "Channel_Up");
        assertEquals("112,56,28,28,28,84,28,84", lastCode());
        press(screens, "Mute");
        assertEquals("169,168,21,21,21,63,21,63", lastCode());
    }

    @Test
    public void brandPickedUnderCantFindMyBrandIsTested() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.startWithTestedTv();
        screens.type(ViewIds.zipcode_txt, "94103");
        screens.click("Done");
        screens.click("Sky Dish");

        // the picker left with Back: the box list is shown again
        clickFooter(screens);
        ShadowDialog.getLatestDialog().onBackPressed();
        screens.follow();
        clickFooter(screens);
        // the provider's own box brand, popular and in all brands, is listed once
        List<CharSequence> names = Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        assertEquals(1, Collections.frequency(names, "Orbiter"));
        screens.click("Motorola");
        screens.click("Test");
        assertEquals("96,24,24,24,48,24,48,24", lastCode());
    }

    /** Scrolls the box list to its end, as a user does, and taps "Can't find my brand". */
    private static void clickFooter(SetupScreens screens) throws Exception {
        RecyclerView list = (RecyclerView) screens.withId(ViewIds.stb_brands_list, 0);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        screens.follow();
        screens.click("Can't find my brand");
    }

    @Test
    public void firstRunWithoutTheBoxOpensThePadOnTheTv() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.launch();
        assertEquals(BaseActivity.class, screens.tvWithoutBoxFromSplash().getClass());

        // no tab tapped: the pad shows the TV's keys
        assertEquals(ControlPadActivity.class, screens.click(ViewIds.mini_remote_icon).getClass());
        press(screens, "Mute");
        assertEquals("169,168,21,21,21,63,21,63", lastCode());
    }

    private static void press(SetupScreens screens, String key) throws Exception {
        screens.front().getWindow().getDecorView().findViewWithTag(key).performClick();
        // the IR goes out after the pad's key delay
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screens.follow();
    }

    private static String lastCode() {
        List<SmartIr.Transmission> sent = AppFixture.smartIr().getTransmitted();
        return sent.get(sent.size() - 1).code;
    }
}
