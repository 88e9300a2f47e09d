package com.allefen.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allefen.SmartIr;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The pad as a user reaches it: the fixture's room (a TV with codeset 1001 and a box with 2001 in
 * "Watch TV"), the app's start, then the floating remote button of the guide. Keys are found by
 * their tag (the command) or text, pressed as a user does, and the IR stand-in's codes are read.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class PadTestBase extends AppTestBase {

    // codes of the cloud stand-in's codesets
    public static final String TV_MUTE = "169,168,21,21,21,63,21,63";
    public static final String TV_VOLUME_UP = "169,168,21,63,21,21,21,63";
    public static final String TV_VOLUME_DOWN = "169,168,21,21,21,21,21,21";
    public static final String TV_POWER = "169,168,21,63,21,63,21,63";
    public static final String BOX_POWER = "96,24,48,24,24,24,48,24";
    public static final String BOX_CHANNEL_UP = "96,24,24,24,48,24,48,24";
    public static final String BOX_3 = "96,24,24,48,24,24,48,48";
    public static final String BOX_2 = "96,24,24,48,24,24,48,24";
    public static final String BOX_0 = "96,24,24,48,24,24,24,24";
    public static final String BOX_ENTER = "96,24,24,48,48,24,48,24";
    public static final String BOX_NAVIGATE_UP = "96,24,48,48,24,24,24,48";

    protected Activity pad;

    /** Saves the fixture's room, starts the app and opens the pad from the guide's remote button. */
    protected Activity openPad() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        return openPadFromStart();
    }

    /** Starts the app over what is saved and opens the pad from the guide's remote button. */
    protected Activity openPadFromStart() throws Exception {
        return openPadFrom(AppFixture.launch());
    }

    /** Opens the pad from the screen's floating remote button. */
    protected Activity openPadFrom(Activity screen) throws ClassNotFoundException {
        screen.findViewById(ViewIds.mini_remote_icon).performClick();
        pad = startNext();
        settle();
        return pad;
    }

    /** The pad's screens started by the test, the front one last. */
    final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    /** Starts the screen the app last asked for, as the system would (the one in front stops), and lets it settle. */
    protected Activity startNext() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        if (!screens.isEmpty()) {
            screens.peekLast().pause().stop();
        }
        screens.addLast(Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true));
        AppFixture.settle();
        return screens.peekLast().get();
    }

    /** The front screen finished: the system destroys it and the one below comes back. */
    protected void back() {
        screens.removeLast().pause().stop().destroy();
        screens.peekLast().restart().resume().windowFocusChanged(true);
        settle();
    }

    protected View key(Object tag) {
        return pad.getWindow().getDecorView().findViewWithTag(tag);
    }

    protected View text(String text) {
        return byText(pad.getWindow().getDecorView(), text);
    }

    protected static View byText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks as a user does and lets the key's IR go out. */
    protected static void press(View view) {
        view.performClick();
        settle();
    }

    /** A finger put down on a rocker half and lifted. */
    protected static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    /** Clicks a view whose work stays on the main thread. */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's threads and the main looper's delayed work (IR delays, repeats) run. */
    protected static void settle() {
        AppFixture.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Waits (up to ten seconds) for a shown dialog that holds the view id, and returns it. */
    protected static Dialog awaitDialog(int viewId) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    return dialog;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog with view " + Integer.toHexString(viewId));
    }

    /** Lets the device clock and the IR thread run until the emitter sent count codes (at most ten seconds). */
    protected static List<String> awaitSent(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (AppFixture.smartIr().getTransmitted().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        return sent();
    }

    /** The codes the phone's IR emitter sent, in order. */
    protected static List<String> sent() {
        List<String> codes = new ArrayList<>();
        for (SmartIr.Transmission t : AppFixture.smartIr().getTransmitted()) {
            codes.add(t.code);
        }
        return codes;
    }

    /** The codes sent after the first `from`. */
    protected static List<String> sentSince(int from) {
        List<String> codes = sent();
        return new ArrayList<>(codes.subList(from, codes.size()));
    }
}
