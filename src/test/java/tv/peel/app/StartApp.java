package tv.peel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allefen.SmartIr;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.user.User;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.data.DataManager;
import com.allefen.main.Main;
import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, Start): starts the cloud stand-in on loopback and points the app at
 * it, registers the IR emitter stand-in as the "smart_ir" system service of PeelApplication
 * (which Robolectric creates for the test), installs Google Play services on the phone, launches
 * the launcher activity the way Android would, follows the screens it opens until the app comes to
 * rest, then prints the visible texts of the screen in front and writes it to target/start-screen.png. With -Dstart.room=NAME a room of that name,
 * with a TV and a set-top box and the guide of zip 94103 (AppFixture.roomWithTvAndBox), is saved
 * first, so the start shows what a set-up app opens with. Kept out of the default test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        String room = System.getProperty("start.room");
        if (room != null && room.length() > 0) {
            AppFixture.roomWithTvAndBox(room);
        }
        Activity front = launch();
        System.out.println("=== screen: " + front.getClass().getName());
        for (String text : visibleTexts(front.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = new File("target/start-screen.png");
        screenshot(front, png);
        System.out.println("=== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Launches Main from the launcher and starts each screen the app asks for, as the system
     * would, until no more are asked for. Returns the screen in front.
     */
    public static Activity launch() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        if (phoneHasIr) {
            smartIr();
        }
        playServices();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Screens the app asked for while its process ran with none up (BaseApplication.loadHome on
        // a content load) were opened before the launcher is tapped; the tap brings that task
        // forward rather than stacking them again over the new launch.
        while (app.getNextStartedActivity() != null) {
        }
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
        stack.add(Robolectric.buildActivity(Main.class, launcher).setup().windowFocusChanged(true));
        AppSettle.settle();
        for (int i = 0; i < 20; i++) {
            Intent next = app.getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                ComponentName own = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                if (own == null) {
                    System.out.println("=== left to another app: " + next);
                    continue;
                }
                next.setComponent(own);
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("=== opens: " + cls.getName());
            ActivityController<? extends Activity> running = find(stack, cls);
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0);
            if (running != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                running.newIntent(next);
            } else {
                if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                    for (ActivityController<? extends Activity> c : stack) {
                        c.get().finish();
                    }
                }
                for (ActivityController<? extends Activity> c : stack) {
                    if (!stopped.contains(c)) {
                        c.pause().stop();
                        stopped.add(c);
                    }
                }
                stack.add(Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true));
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) {
                    if (!stopped.contains(c)) {
                        c.pause().stop();
                    }
                    c.destroy();
                    stack.remove(c);
                    stopped.remove(c);
                }
            }
            AppSettle.settle();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        throw new IllegalStateException("no screen left in front");
    }

    /**
     * Saves a room the way setup does (the remote's room and the guide's room of the user, one id
     * for both), then lets the app's process end and start again over the saved data.
     */
    static void saveRoomAndRestart(String name) {
        AppSettle.settle();
        RoomControl room = new RoomControl(name);
        ControlManager.instance.addRoom(room, 1);
        ControlManager.instance.setCurrentRoom(room);
        if (ContentRoomManager.getUser() == null) {
            // the placeholder user a device without a cloud user keeps
            User user = new User(ContentRoomManager.sharedPrefKey, new Bundle());
            DataManager.getInstance().addUser(user.getId(), "legacy", user.toBundle());
            ContentRoomManager.setUser(user);
        }
        String id = room.getRoomData().getId();
        ContentRoomManager.getUser().addRoom(new ContentRoom(id, name, null, ContentRoomManager.nextRoomId(), id));
        ContentRoomManager.getUser().save();
        restart();
    }

    /** Lets the app's process end and start again over the saved data. */
    static void restart() {
        AppSettle.settle();
        Application app = RuntimeEnvironment.getApplication();
        app.onTerminate();
        app.onCreate();
        AppSettle.settle();
    }

    /** False for a phone without an IR emitter of its own: the start registers none. */
    static boolean phoneHasIr = true;

    /** The phone's IR emitter: the stand-in registered as the "smart_ir" service, registered here if missing. */
    static SmartIr smartIr() {
        Object emitter = RuntimeEnvironment.getApplication().getSystemService("smart_ir");
        if (emitter == null) {
            emitter = new SmartIr();
            shadowOf(RuntimeEnvironment.getApplication()).setSystemService("smart_ir", emitter);
            // A phone with IR has its emitter from the start: the app's start-up check, made
            // before the stand-in was registered, is forgotten (ProntoManager.isIrSupportedDevice).
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .remove("ir_supported_device").commit();
        }
        return (SmartIr) emitter;
    }

    /**
     * Google Play services on the phone, as a phone that has them holds the package (enabled, at the
     * version the app was built for), which the Play services check of sign-in and cast looks for.
     */
    static void playServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        gms.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    private static ActivityController<? extends Activity> find(List<ActivityController<? extends Activity>> stack, Class<?> cls) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass() == cls && !c.get().isFinishing()) {
                return c;
            }
        }
        return null;
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
