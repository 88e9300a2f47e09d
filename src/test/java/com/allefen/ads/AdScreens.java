package com.allefen.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.peel.app.AppFixture;

/**
 * What the ad tests read and do: the analytics events the cloud stand-in's sink keeps, the views
 * a screen shows, the screen the app opens next, and time passing for the app's timers.
 */
public final class AdScreens {

    // the cloud stand-in's box codeset: digits 3 and 0
    static final String BOX_3 = "96,24,24,48,24,24,48,48";
    static final String BOX_0 = "96,24,24,48,24,24,24,24";

    private AdScreens() {
    }

    /** The events of one id with the field's value (a slot's source, type ...) the sink received, in order. */
    static List<JsonObject> events(int eventId, String field, String value) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : events(eventId)) {
            if (event.has(field) && value.equals(event.get(field).getAsString()))
                events.add(event);
        }
        return events;
    }

    /** The events of one id the sink received, sent at once or in a batch, in order. */
    public static List<JsonObject> events(int eventId) {
        List<JsonObject> events = new ArrayList<>();
        for (String stream : new String[]{"events_json", "events_json_batch"}) {
            for (JsonObject record : AppFixture.cloud().records(stream)) {
                JsonElement data = new JsonParser().parse(record.get("Data").getAsString());
                JsonArray list = data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
                if (data.isJsonObject())
                    list.add(data);
                for (JsonElement event : list) {
                    if (event.getAsJsonObject().get("eventid").getAsInt() == eventId)
                        events.add(event.getAsJsonObject());
                }
            }
        }
        return events;
    }

    /** The value of a field of each event, for comparing a run's events with what is expected. */
    static List<String> field(List<JsonObject> events, String name) {
        List<String> values = new ArrayList<>();
        for (JsonObject event : events) {
            values.add(event.has(name) ? event.get(name).getAsString() : null);
        }
        return values;
    }

    /** The shown views of a type under the view, in layout order. */
    static <T extends View> List<T> shown(View view, Class<T> type) {
        List<T> views = new ArrayList<>();
        if (view.isShown() && type.isInstance(view))
            views.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(shown(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return views;
    }

    /** The app started over a saved room with a TV and a box and the lineup's guide (its front screen). */
    static Activity guide() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        // the restarted process makes its own analytics tracker, whose batch timer runs on its threads
        java.lang.reflect.Field tracker = com.allefen.analytics.AnalyticsTracker.class.getDeclaredField("instance");
        tracker.setAccessible(true);
        tracker.set(null, null);
        return AppFixture.launch();
    }

    /** The pad, opened from the guide's floating remote button. */
    static Activity pad() throws Exception {
        Activity guide = guide();
        guide.findViewById(com.allefen.ui.ViewIds.mini_remote_icon).performClick();
        AppFixture.settle();
        return next();
    }

    /** The IR codes the phone's emitter sent after the first `from`, in order. */
    static List<String> codesSince(int from) {
        List<String> codes = new ArrayList<>();
        List<com.allefen.SmartIr.Transmission> sent = AppFixture.smartIr().getTransmitted();
        for (com.allefen.SmartIr.Transmission t : sent.subList(from, sent.size())) {
            codes.add(t.code);
        }
        return codes;
    }

    /** Taps the guide's tab at the index (On Now, Streaming, Guide) and lets the app settle. */
    static void tab(Activity guide, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) guide.findViewById(com.allefen.ui.ViewIds.indicator)).getChildAt(0);
        tabs.getChildAt(index).performClick();
        AppFixture.settle();
    }

    /** Lets the given time pass on the app's clock and the app settle. */
    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        AppFixture.settle();
    }

    /** Lets the app run, a fifth of a second of its time a round, until the condition holds (ten rounds at most). */
    static boolean settleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 10 && !condition.call(); i++) {
            pass(Duration.ofMillis(200));
        }
        return condition.call();
    }

    /** Opens, as the system would, the screen the app asked for last. */
    static Activity next() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        AppFixture.settle();
        return activity;
    }
}
