package com.allefen.settings.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsTracker;
import com.allefen.ui.ViewIds;
import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import tv.peel.app.AppFixture;

/**
 * The settings screens as a user reaches them: the app started over a room with a TV and a box,
 * the settings opened from the remote's settings button, rows and buttons found by their text.
 */
public final class SettingsScreens {

    private SettingsScreens() {
    }

    /**
     * Saves the fixture's room (after any others), starts the app, and opens the settings from the guide's menu.
     */
    static Activity open(String... otherRooms) throws Exception {
        for (String room : otherRooms) {
            AppFixture.roomWithTvAndBox(room);
        }
        AppFixture.roomWithTvAndBox("Living room");
        Activity guide = AppFixture.launch();
        menu(guide, ViewIds.menu_settings);
        return follow(guide);
    }

    /** Saves the fixture's room, starts the app, and opens the settings from the remote's button. */
    static Activity openFromRemote() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        Activity guide = AppFixture.launch();
        tap(guide, ViewIds.mini_remote_icon);
        Activity remote = follow(guide);
        tap(remote, ViewIds.overflow_menu_btn);
        return follow(remote);
    }

    /** Picks the item of the screen's action bar menu; the screen must show it. */
    static void menu(Activity activity, int itemId) {
        activity.invalidateOptionsMenu();
        AppFixture.settle();
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(itemId);
        assertTrue("the menu shows the item", item.isVisible());
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        AppFixture.settle();
    }

    /** Starts the screen the intent names over the one in front, as the system does. */
    static Activity start(Activity from, Intent intent) throws Exception {
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().windowFocusChanged(true).get();
        AppFixture.settle();
        return next;
    }

    /** The screen the app asked for last, started over the one in front. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        return start(from, next);
    }

    /** The shown views whose text is this one, in view order; list rows are bound first. */
    static void find(View view, String text, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof ListView) {
                shadowOf((ListView) group).populateItems();
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), text, found);
            }
        }
    }

    /** The first shown view with the text, or the last one when last is set. */
    static View find(Activity activity, String text, boolean last) {
        List<View> found = new ArrayList<>();
        find(activity.getWindow().getDecorView(), text, found);
        assertFalse("no " + text + " on screen", found.isEmpty());
        return found.get(last ? found.size() - 1 : 0);
    }

    static View find(Activity activity, String text) {
        return find(activity, text, false);
    }

    /**
     * Taps the text: the view itself when it takes clicks, else the list row holding it, else
     * the nearest parent that takes clicks.
     */
    public static void tap(Activity activity, String text) {
        tap(activity, find(activity, text));
    }

    /** Taps the text shown in the dialog (a row of its list, or a view that takes clicks). */
    static void tap(Dialog dialog, String text) {
        List<View> found = new ArrayList<>();
        find(dialog.getWindow().getDecorView(), text, found);
        assertFalse("no " + text + " in the dialog", found.isEmpty());
        tap(null, found.get(0));
    }

    /** Taps the last view that shows the text. */
    static void tapLast(Activity activity, String text) {
        tap(activity, find(activity, text, true));
    }

    private static void tap(Activity activity, View view) {
        if (!view.hasOnClickListeners()) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof ListView) && !row.hasOnClickListeners()) {
                row = (View) row.getParent();
            }
            if (row.getParent() instanceof ListView && !row.hasOnClickListeners()) {
                ListView list = (ListView) row.getParent();
                list.performItemClick(row, list.getPositionForView(row), 0);
                AppFixture.settle();
                return;
            }
            view = row;
        }
        view.performClick();
        AppFixture.settle();
    }

    /** Taps the button with this id in the row that shows the text. */
    static void tapInRow(Activity activity, String text, int buttonId) {
        View row = find(activity, text);
        while (row.findViewById(buttonId) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(buttonId).performClick();
        AppFixture.settle();
    }

    /** Taps the view with this id. */
    static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        AppFixture.settle();
    }

    static void back(Activity activity) {
        activity.onBackPressed();
        AppFixture.settle();
    }

    /** The dialog shown last (the platform's or the support library's). */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /** Presses a button of the dialog: 0 or BUTTON_POSITIVE, BUTTON_NEGATIVE... */
    static void press(Dialog dialog, int which) {
        which = which == 0 ? DialogInterface.BUTTON_POSITIVE : which;
        Button button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        AppFixture.settle();
    }

    /** Picks the dialog's list item at the position. */
    static void choose(Dialog dialog, int position) {
        ListView list = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getListView()
                : ((android.support.v7.app.AlertDialog) dialog).getListView();
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(position), position, position);
        AppFixture.settle();
    }

    static List<String> texts(Activity activity) {
        return AppFixture.texts(activity);
    }

    /**
     * The analytics events with the id that reached the cloud stand-in's streams, sent at once
     * or in a batch (the batch is flushed first).
     */
    static List<JSONObject> events(int eventId) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject event : events()) {
            if (event.optInt("eventid", -1) == eventId) {
                found.add(event);
            }
        }
        return found;
    }

    /** All analytics events that reached the cloud stand-in, sent at once or in a batch (flushed first). */
    static List<JSONObject> events() throws Exception {
        AnalyticsTracker.getInstance().flush();
        AppFixture.settle();
        List<JSONObject> found = new ArrayList<>();
        // events sent at once go to the events stream, or (sendImmediately) to the metadata one
        for (String stream : new String[] {"events_json", "youtube_metadata"}) {
            for (JsonObject record : AppFixture.cloud().records(stream)) {
                found.add(new JSONObject(record.get("Data").getAsString()));
            }
        }
        for (JsonObject record : AppFixture.cloud().records("events_json_batch")) {
            JSONArray batch = new JSONArray(record.get("Data").getAsString());
            for (int i = 0; i < batch.length(); i++) {
                found.add(batch.getJSONObject(i));
            }
        }
        return found;
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    /** The texts of the settings list's rows that are bound. */
    static List<String> rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(ViewIds.settings_list);
        shadowOf(list).populateItems();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
