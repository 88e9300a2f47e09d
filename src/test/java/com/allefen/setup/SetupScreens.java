package com.allefen.setup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import tv.peel.app.AppFixture;

/**
 * Drives the app's screens as a user does: launches it from the start, clicks views found by
 * their text or id, types text, and starts each activity the app asks for, as the system would.
 */
public final class SetupScreens {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    private final List<Activity> stopped = new ArrayList<>();

    private Activity front;

    /** Starts the app from its launcher and returns the screen in front. */
    Activity launch() throws Exception {
        front = AppFixture.launch();
        return follow();
    }

    /** From the launcher to the guide step: the first featured TV brand passes its power test. */
    Activity startWithTestedTv() throws Exception {
        launch();
        return testTvFromSplash();
    }

    /** From the splash in front to the guide step: the first featured TV brand passes its power test. */
    public Activity testTvFromSplash() throws Exception {
        click("Start(3)");
        click(withId(com.allefen.ui.ViewIds.brand_img, 0));
        click("Test");
        return click("Yes");
    }

    /** A saved room with a TV, a box and a guide (AppFixture), the app started over it and its settings opened. */
    Activity settingsOfSavedRoom(String roomName) throws Exception {
        AppFixture.roomWithTvAndBox(roomName);
        launch();
        click("Later");
        org.robolectric.Shadows.shadowOf(front).clickMenuItem(com.allefen.ui.ViewIds.menu_settings);
        return follow();
    }

    /** At the guide step of a first run: the country row opens the picker, and the country is picked. */
    Activity pickCountry(String name) throws Exception {
        click("United States");
        return click(name);
    }

    /** From the launcher to the device-type list of a control-only room: the TV, then Kenya (no guides). */
    public Activity deviceTypesOfControlOnlyRoom() throws Exception {
        startWithTestedTv();
        pickCountry("Kenya");
        return waitFor("Done");
    }

    /**
     * A first run on a phone without IR, with Bluetooth on and a Pronto blaster in range: the guide
     * of zip 94103 (Bay Cable), then the blaster paired from the Pronto welcome. Ends on the TV setup's first page.
     */
    Activity startPairingPronto(com.colorfy.pronto.Device blaster) throws Exception {
        return startPairingPronto(blaster, "Bay Cable");
    }

    /** As above, with the given provider of zip 94103. */
    Activity startPairingPronto(com.colorfy.pronto.Device blaster, String provider) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        com.colorfy.pronto.DeviceManager.addDeviceInRange(blaster);
        launch();
        // the phone's IR check finds no emitter
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("ir_supported_device", false).commit();
        click("Start(3)");
        type(com.allefen.ui.ViewIds.zipcode_txt, "94103");
        click("Done");
        click(provider);
        click("Set up");
        waitFor(blaster.getName());
        click(blaster.getName());
        return click("ADD");
    }

    /** From the TV setup's first page, on a paired blaster: Samsung's first power code is tested. */
    Activity testTvOverPronto() throws Exception {
        click("Next");
        click("Samsung");
        click(com.allefen.ui.ViewIds.tvlist_next_btn);
        return click(com.allefen.ui.ViewIds.test_pw_btn_large_view);
    }

    Activity front() {
        return front;
    }

    /** From the splash in front to the guide of a room with the TV alone: zip 10001's Empire Cable, the box skipped. */
    public Activity tvWithoutBoxFromSplash() throws Exception {
        testTvFromSplash();
        type(com.allefen.ui.ViewIds.zipcode_txt, "10001");
        click("Done");
        click("Empire Cable");
        click("Skip");
        click("Done");
        return click("Later");
    }

    /** Settles, then starts each activity the app asked for, until none is asked for. */
    public Activity follow() throws Exception {
        AppFixture.settle();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 10; i++) {
            Intent next = app.getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                ComponentName own = next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
                if (own == null) {
                    continue;
                }
                next.setComponent(own);
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            cover(front);
            ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, next).setup().windowFocusChanged(true);
            stack.add(started);
            front = started.get();
            AppFixture.settle();
        }
        // services the app started, as the system starts them
        for (Intent service = app.getNextStartedService(); service != null; service = app.getNextStartedService()) {
            if (service.getComponent() != null && service.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                        .create().startCommand(0, 1);
                AppFixture.settle();
            }
        }
        if (front != null && front.isFinishing()) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (!stack.get(i).get().isFinishing()) {
                    front = stack.get(i).get();
                    break;
                }
            }
        }
        return front;
    }

    /** The screen in front is covered by the next one: it pauses and stops, as on a phone. */
    private void cover(Activity activity) {
        if (activity == null || activity.isFinishing() || stopped.contains(activity)) {
            return;
        }
        stopped.add(activity);
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                c.pause().stop();
                return;
            }
        }
        // the screen StartApp launched
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
    }

    /** The root of what shows in front: a dialog's window if one is up, else the activity's. */
    View root() {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().getRootView();
        }
        if (front instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) front).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) {
                    return ((DialogFragment) f).getDialog().getWindow().getDecorView();
                }
            }
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return front.getWindow().getDecorView();
    }

    /**
     * The children a user sees of a group: in the fragment container, only the fragment added last
     * (the app adds each step over the one before).
     */
    private static List<View> shownChildren(ViewGroup group) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).isShown()) {
                children.add(group.getChildAt(i));
            }
        }
        if (group.getId() == com.allefen.ui.ViewIds.content && children.size() > 1) {
            return children.subList(children.size() - 1, children.size());
        }
        return children;
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(root(), texts);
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
            for (View child : shownChildren((ViewGroup) view)) {
                collect(child, texts);
            }
        }
    }

    /** Waits, as a user does, until a view with the text shows (the app may still be working). */
    Activity waitFor(String text) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (find(root(), text) == null && System.currentTimeMillis() < end) {
            // the app's timers on the main thread run as the time goes by
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            follow();
        }
        withText(text);
        return front;
    }

    /** The shown view whose text is the given one (case ignored). */
    View withText(String text) {
        View found = find(root(), text);
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" on " + front.getClass().getSimpleName() + ": " + texts());
        }
        return found;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (View child : shownChildren((ViewGroup) view)) {
                View found = find(child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view (or the first clickable view holding it) and follows what it opens. */
    Activity click(View view) throws Exception {
        for (View row = view; row.getParent() instanceof View && !row.hasOnClickListeners(); row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return follow();
            }
        }
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.isClickable()) {
            target = view;
        }
        target.performClick();
        return follow();
    }

    public Activity click(String text) throws Exception {
        return click(withText(text));
    }

    /** Touches the shown view with the text at its centre, as a finger does: the touch goes to the window, which hands it on. */
    public Activity touch(String text) throws Exception {
        AppFixture.touch(withText(text));
        return follow();
    }

    public Activity click(int id) throws Exception {
        return click(withId(id, 0));
    }

    /** The shown view of the given id, the index-th of them in layout order. */
    View withId(int id, int index) {
        List<View> found = new ArrayList<>();
        collectIds(root(), id, found);
        if (found.size() <= index) {
            throw new AssertionError("no view " + id + " #" + index + " on " + front.getClass().getSimpleName() + ": " + texts());
        }
        return found.get(index);
    }

    private static void collectIds(View view, int id, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (View child : shownChildren((ViewGroup) view)) {
                collectIds(child, id, found);
            }
        }
    }

    /** Touches the spinner of the given id and picks the entry shown with the text. */
    public void select(int id, String text) throws Exception {
        AdapterView<?> spinner = (AdapterView<?>) withId(id, 0);
        long now = android.os.SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_CANCEL, 1, 1, 0));
        for (int i = 0; i < spinner.getCount(); i++) {
            View entry = spinner.getAdapter().getView(i, null, spinner);
            if (holds(entry, text)) {
                spinner.setSelection(i);
                follow();
                return;
            }
        }
        throw new AssertionError("no \"" + text + "\" in the spinner " + id);
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Types the text into the edit box of the given id, as the keyboard does. */
    public void type(int id, String text) throws Exception {
        EditText edit = (EditText) withId(id, 0);
        edit.requestFocus();
        edit.setText("");
        edit.append(text);
        follow();
    }
}
