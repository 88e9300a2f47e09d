package tv.peel.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.allefen.SmartIr;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.ir.model.IrCodeset;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.SetupPresenter;
import com.allefen.util.AwaitedCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.UserCloudSync;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import cloud.CloudServer;

/**
 * Tests of any package: starts the app as StartApp does and sets up what a job needs the way the
 * app's own setup saves it. Test classes using it extend AppTestBase (the cloud stand-in and
 * PeelApplication). The content's user stays in static state from one test of a class to the next:
 * a test that saves a room is best the only one of its class.
 */
public final class AppFixture {

    public static final String ZIP = "94103";
    public static final String LINEUP = "CA-SF-CABLE";
    public static final int TV_CODESET = 1001;
    public static final int BOX_CODESET = 2001;

    private AppFixture() {
    }

    /** Starts the app from its launcher (StartApp.launch) and returns the screen in front. */
    public static Activity launch() throws Exception {
        return StartApp.launch();
    }

    /** The cloud stand-in AppTestBase started for this test class. */
    public static CloudServer cloud() {
        return AppTestBase.cloud;
    }

    /** The phone's IR emitter stand-in registered as the "smart_ir" service (registered here if missing). */
    public static SmartIr smartIr() {
        return StartApp.smartIr();
    }

    /** The texts of the shown text views under the view, in layout order (as the start prints them). */
    public static java.util.List<String> texts(android.view.View view) {
        return StartApp.visibleTexts(view);
    }

    /**
     * The texts of the visible, non-empty text views under a view that no window holds (applied
     * RemoteViews of a widget or a notification), in layout order.
     */
    public static java.util.List<String> appliedTexts(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        collectApplied(view, texts);
        return texts;
    }

    private static void collectApplied(android.view.View view, java.util.List<String> texts) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            texts.add(((android.widget.TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectApplied(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts the screen shows, in view order. */
    public static java.util.List<String> texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }

    /** Lets the app's process end and start again over the saved data (not launched). */
    public static void restart() {
        StartApp.restart();
    }

    /**
     * The phone has no IR emitter of its own, as a Pronto blaster's user's: none is registered,
     * and the app's check finds none at the next start (restart()).
     */
    public static void phoneWithoutIr() {
        StartApp.phoneHasIr = false;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).setSystemService("smart_ir", null);
        android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("ir_supported_device").commit();
    }

    /**
     * A finger put down at the view's centre and lifted, as a user's: the touch goes to the view's
     * window (its root), which hands it on to whatever lies there.
     */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper and waits until the app's threads are quiet. */
    public static void settle() {
        AppSettle.settle();
    }

    /**
     * Saves, as setup does, a room with the provider CA-SF-CABLE of zip 94103 (the guide's user
     * and ContentRoom through SetupPresenter), a TV (codeset 1001, type 1) and a set-top box
     * (codeset 2001, type 2) with their codes from the cloud stand-in in a "Watch TV" activity,
     * then restarts the app over it. Returns the room's id (the control and the content room
     * share it). After it the app is restarted but not launched: call launch().
     */
    public static String roomWithTvAndBox(String roomName) throws Exception {
        return roomWithTvAndBox(roomName, "Samsung", TV_CODESET, "Motorola", BOX_CODESET);
    }

    /** As roomWithTvAndBox(String), with the TV's and the box's brand and codeset of the cloud's data. */
    public static String roomWithTvAndBox(String roomName, String tvBrand, int tvCodeset, String boxBrand, int boxCodeset) throws Exception {
        return roomWithTvAndBox(CountryCode.US, ZIP, LINEUP, roomName, tvBrand, tvCodeset, boxBrand, boxCodeset);
    }

    /** As above, in the country, with the lineup of the cloud's data that its zip search finds. */
    public static String roomWithTvAndBox(CountryCode country, String zip, String lineupId, String roomName,
                                          String tvBrand, int tvCodeset, String boxBrand, int boxCodeset) throws Exception {
        AppSettle.settle();
        Context context = RuntimeEnvironment.getApplication();
        smartIr();
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, country);
        if (country != CountryCode.US) {
            // the provider screen saves the chosen country for the next starts (a US install keeps the default)
            AwaitedCallback<Boolean> saved = new AwaitedCallback<>();
            new SetupPresenter(context, new Bundle()).selectDefaultCountry(saved);
            saved.await(20);
        }
        if (ContentRoomManager.getUser() == null) {
            AwaitedCallback<Void> user = new AwaitedCallback<>();
            UserCloudSync.syncUser(context, true, user);
            user.await(20);
        }

        // provider step: the zip search and the chosen lineup
        AwaitedCallback<Bundle[]> lineups = new AwaitedCallback<>();
        new SetupPresenter(context, new Bundle()).searchByZipCode(zip, lineups);
        Bundle provider = null;
        for (Bundle lineup : lineups.await(20)) {
            if (lineupId.equals(lineup.getString("id"))) provider = lineup;
        }
        provider.putString("postalCode", zip);

        // the room, as SetupFragment.configureRoom saves a new one
        int intId = ContentRoomManager.nextRoomId();
        RoomControl room = new RoomControl(roomName);
        room.getRoomData().setPosition(intId);
        room.setFruit(LearningDevice.create(0, null));
        room.getRoomData().setPostalCode(zip);
        if (ControlManager.instance.getCurrentRoom() == null) {
            room.canStart();
        }
        ControlManager.instance.addRoom(room, -1);
        ControlManager.instance.setCurrentRoom(room);
        String id = room.getRoomData().getId();
        ContentRoom croom = new ContentRoom(id, roomName, null, intId, id);
        ContentRoomManager.getUser().addRoom(croom);
        ContentRoomManager.getUser().setZipCode(zip);
        AwaitedCallback<ActivityControl> configured = new AwaitedCallback<>();
        SetupPresenter.postProviderSetup(new LiveLibrary(lineupId, provider), croom, null, null,
                CountryUtils.findCountry(country), false, false, false, configured);
        configured.await(20);

        // device step, as setup's DeviceSetupFragment and IrCodesetMapCallback add them
        ActivityControl watchTv = ActivityControl.create("Watch TV");
        room.addActivity(watchTv);
        Device2 tv = device(1, tvBrand, tvCodeset);
        Device2 box = device(2, boxBrand, boxCodeset);
        watchTv.addDevice(box, null, !DeviceUtils.hasPowerCode(box.getData()) ? new Integer[]{1} : new Integer[]{0, 1});
        watchTv.addDevice(tv, null, new Integer[]{0});
        room.canSelectActivity(watchTv, 0);

        StartApp.restart();
        return id;
    }

    /** An IR device of the type and brand with all codes of the codeset from the cloud. */
    public static Device2 device(int type, String brand, int codesetId) throws InterruptedException {
        Device2 device = Device2.create(0, type, brand, false, null, -1, null, null, null);
        AwaitedCallback<Map<String, IrCodeset>> codes = new AwaitedCallback<>();
        IrCodesetManager.fetchCodesetsById(codesetId, codes);
        device.loadCodesets(codesetId, codes.await(20));
        device.changeState(1);
        return device;
    }
}
