/*
 * Handles peel-scheme deep links and push-message intents without showing a screen, dispatching on
 * the URI host: settings toggles, reminder creation, epg provider links and campaign links.
 * handleIntent runs from onCreate. Most branches finish the activity directly; the reminder and
 * campaign branches hand it to asynchronous callbacks or a background runnable, which take over
 * finishing it. Those callbacks call openApp when their post-create action is launch_app.
 * buildInsightsEvent is shared with OpenHomeRunnable so both report the same incoming intent.
 */
package com.allefen.splash;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.config.AppConstants;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.settings.ui.HapticSettingsFragment;
import com.allefen.settings.ui.SettingsActivity;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.NotificationUtil;
import com.allefen.util.PeelIntentHandler;
import com.allefen.util.ThreadManager;
import com.allefen.util.reminder.ReminderFactory;
import com.allefen.util.reminder.ReminderManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * No UI deep linkage and new push msg process
 *
 */
public class NoUiActivity extends Activity {

    private static final String TAG = NoUiActivity.class.getName();

    /**
     * Compared with the context_id extra to pick out pushes that get click tracking, and also
     * passed as the context id to notifyReminderSet for reminders created here.
     */
    private static final int CONTEXT_ID_PUSH_FROM_CS = 141;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
    }


    private void handleIntent() {
        Intent intent = getIntent();

        // While rooms are not loaded, the whole intent is stored in Settings2 under PENDING_INTENT
        // and the activity closes without routing it. The reminder branches below depend on
        // ContentRoomManager room state.
        if (!ContentRoomManager.roomsLoaded.get()) {
            // keep the intent until the content has been loaded
            Settings2.set(AppConstants.PENDING_INTENT, getIntent());

            finish();
            return;
        }

        // Only the peel scheme is routed; any other scheme closes the activity. This check comes
        // after the pending-intent check, so an intent with another scheme is still stored while
        // rooms are not loaded.
        if (!intent.getScheme().equals("peel")) {
            finish();
            return;
        }

        // With no data URI, host, path and segments stay null; every host branch checks host for
        // null, so such an intent reaches the final finish after push tracking.
        Uri uri = intent.getData();
        String host = (uri == null) ? null : uri.getHost();
        String path = (uri == null) ? null : uri.getEncodedPath();
        List<String> segments = uri == null ? null : uri.getPathSegments();
        Logger2.debug(TAG, "NoUiActivity handleIntent() uri: " + ((uri == null) ? "" : uri.toString()) + " -- host: " + host + "\npath: " + path);

        if (segments != null) {
            Logger2.debug(TAG, "segments:\n");

            for(String segment : segments) {
                Logger2.debug(TAG, "segment: " + segment);
            }
        }

        // cancel the deep link notification when the app is opened from the notification status bar
        if (!Settings2.getOrDefault(AppSettings.TEST_MODE, false) && intent.getBooleanExtra("noti_deeplink", false)) {
            // Skipped in test mode; cancel removes only the notification posted under id 7334 with
            // no tag.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(7334);
        }

        // for new push msg processing
        Bundle bundle = intent.getExtras();
        // Push tracking runs for any host whenever extras exist and does not end the activity, so
        // routing continues below.
        if (bundle != null) {
            // getInt returns -1 when context_id is missing or not an int, and -1 never matches
            // 141.
            int contextId = bundle.getInt("context_id", -1);

            if (contextId == CONTEXT_ID_PUSH_FROM_CS) {
                NotificationUtil.trackClickUrls(bundle);

                // Event 753 carries the push's url, jobid and type extras; any that are missing
                // are sent as null.
                new AnalyticsEvent().setContextId(contextId)
                        .setUrl(bundle.getString("url", null))
                        .setJobId(bundle.getString("jobid", null))
                        .setType(bundle.getString("type", null))
                        .setEventId(753)
                        .send();
            }
        }

        if (host != null && host.equalsIgnoreCase("settings")) {
            if (segments != null && segments.size() > 0) {
                String key = segments.get(0);

                String enable = uri.getQueryParameter("enable");
                // support enable=false, enable=true and no param = true
                boolean intentToEnabled = (enable == null || Boolean.parseBoolean(enable));

                if (key.equalsIgnoreCase("notification_widget")) {
                    DeviceUtils.setNotificationWidgetEnabled(intentToEnabled);
                    Logger2.debug(TAG, "###Widget handle notification " + intentToEnabled);
                }else if(key.equalsIgnoreCase("lockscreen")){
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("lockscreen_enabled", intentToEnabled).apply();
                } else if(key.equalsIgnoreCase("always_on")){
                    WidgetSettings.setAlwaysOnEnabled(intentToEnabled);
                } else if (key.equalsIgnoreCase("widget") || key.equalsIgnoreCase("haptic")) {
                    // Both widget and haptic open SettingsActivity with is_widget set; haptic also
                    // names HapticSettingsFragment under clazz. The Bundle travels nested under
                    // the "bundle" extra.
                    Intent widgetIntent = new Intent(NoUiActivity.this, SettingsActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("is_widget", true);
                    if (key.equalsIgnoreCase("haptic")) {
                        b.putString("clazz", HapticSettingsFragment.class.getName());
                    }
                    widgetIntent.putExtra("bundle", b);
                    // NEW_TASK with CLEAR_TASK starts settings in a fresh task, clearing the
                    // existing task first.
                    widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(widgetIntent);
                }
            }

            // send the insights that follows the event
            buildInsightsEvent(intent).send();

            finish();

            return;
        }

        // Only action=create with both type and id present does anything; otherwise the activity
        // finishes. tvshow sets a show reminder, episode first looks up upcoming airings, and any
        // other type sets a schedule reminder when time is given. With no time, sports adds a team
        // reminder and other types just finish.
        if (host != null && host.equalsIgnoreCase("reminder")) {
            String action = uri.getQueryParameter("action");
            String type = uri.getQueryParameter("type");
            String id = uri.getQueryParameter("id");

            if (action != null && action.equalsIgnoreCase("create")
                    && type != null && id != null) {
                String time = uri.getQueryParameter("time");
                String postCreateAction = uri.getQueryParameter("post_create_action");
                ReminderManager reminderManager = ReminderFactory.getInstance();

                if(type.equalsIgnoreCase("tvshow")){
                    String startDate = null;
                    String startTime = null;
                    if (time != null) {
                        // time is split on whitespace into date and time, so "A B" gives startDate
                        // A and startTime B, and a third token is ignored. A value with no
                        // whitespace leaves both null, and the reminder is still attempted.
                        String[] timeParts = time.split("\\s+");
                        if (timeParts.length > 1) {
                            startDate = timeParts[0];
                            startTime = timeParts[1];
                        }
                    }
                    Schedule schedule = new Schedule(null, null, startDate, startTime, null, null);

                    // The id fills both of the first two ProgramDetails arguments, the type is
                    // TVSHOW, and the remaining fields are null.
                    ProgramDetails program = new ProgramDetails(id, id, null, null, "TVSHOW", null, null, null, null, null, null, null, null);

                    // A null library for the current room leaves no library id for the
                    // ProgramAiring, so the activity just closes.
                    LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
                    if (library == null) {
                        NoUiActivity.this.finish();
                    } else {
                        // NoUiLaunchCallback finishes the activity once the reminder call
                        // completes, opening the app first if post_create_action is launch_app.
                        reminderManager.notifyReminderSet("show", new ProgramAiring(library.getId(), schedule, program), "new", CONTEXT_ID_PUSH_FROM_CS, false, new NoUiLaunchCallback(NoUiActivity.this, postCreateAction));
                    }
                } else if(type.equalsIgnoreCase("episode")) {

                    // TextUtils.isEmpty treats both a null and an empty room id as missing.
                    if (TextUtils.isEmpty(ContentRoomManager.getCurrentRoomId())) {
                        NoUiActivity.this.finish();
                    } else {
                        // 2 * 24 * 60 * 60 * 1000 is 172,800,000 ms, so the fetch window runs from
                        // local midnight today to 48 hours later; the product fits in an int.
                        long numSecondsInHalfDay = 2 * 24 * 60 * 60 * 1000;

                        Calendar today = Calendar.getInstance();
                        // Truncates the current time to 00:00:00.000 today, so the window start
                        // does not depend on when the link is opened.
                        today.set(Calendar.HOUR_OF_DAY, 0);
                        today.clear(Calendar.MINUTE);
                        today.clear(Calendar.SECOND);
                        today.clear(Calendar.MILLISECOND);

                        long halfDayOut = today.getTimeInMillis() + numSecondsInHalfDay;

                        LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
                        if (library == null) {
                            NoUiActivity.this.finish();
                        } else {
                            // The fetched schedules go to ProgramScheduleCallback, which owns
                            // finishing the activity from here.
                            ScheduleLoader.fetchFilteredProviderSchedules(library.getId(), id, today.getTime(), new Date(halfDayOut), new ProgramScheduleCallback(NoUiActivity.this, library, reminderManager, postCreateAction));
                        }
                    }
                } else {
                    // time is checked before the sports type, so a sports link that has a time is
                    // also handled as a schedule reminder.
                    if(time != null) {
                        String startDate = null;
                        String startTime = null;
                        String[] timeParts = time.split("\\s+");
                        if (timeParts.length > 1) {
                            startDate = timeParts[0];
                            startTime = timeParts[1];
                        }
                        Schedule schedule = new Schedule(null, null, startDate, startTime, null, null);

                        ProgramDetails program = new ProgramDetails(id, id, null, null, "TVSHOW", null, null, null, null, null, null, null, null);

                        LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
                        if (library == null) {
                            NoUiActivity.this.finish();
                        } else {
                            // Unlike the tvshow branch, the kind is schedule and the third
                            // argument is null; DeepLinkLaunchCallback finishes the activity
                            // afterwards.
                            reminderManager.notifyReminderSet("schedule", new ProgramAiring(library.getId(), schedule, program), null, CONTEXT_ID_PUSH_FROM_CS, false,  new DeepLinkLaunchCallback(NoUiActivity.this, postCreateAction));
                        }
                    } else if(type.equalsIgnoreCase("sports")) {
                        // This is the cloud ReminderManager, not the one used above; the id
                        // parameter is first converted by the other class's parseIds.
                        com.allefen.content.cloud.ReminderManager.addTeamReminder(ReminderManager.parseIds(id), new VoidLaunchCallback(NoUiActivity.this, postCreateAction));
                    } else {
                        NoUiActivity.this.finish();
                    }
                }
            } else {
                finish();
            }

            return;
        }

        if (host != null && host.equalsIgnoreCase(("epg"))) {
            if (segments != null && segments.size() > 0) {
                // The first segment and the whole URI go to handleProviderIntent, and the activity
                // finishes as soon as that call returns.
                PeelIntentHandler.handleProviderIntent(NoUiActivity.this, segments.get(0), uri);

                finish();
            } else {
                finish();
            }

            return;
        }

        // campaign is the only host branch that returns without calling finish itself.
        if (host != null && host.equalsIgnoreCase("campaign")) {
            // handle the campaign deep link in the background, the runnable finishes this activity
            ThreadManager.postNonUi(TAG, "handle campaign deep link: " + uri, new OpenUriRunnable(NoUiActivity.this, uri));

            return;
        }

        // Unknown hosts end here with nothing done beyond push tracking.
        finish();
    }

    /**
     * Posts OpenHomeRunnable through ThreadManager.postMain instead of running it inline. It does
     * not finish the activity; each caller shown calls finish right after.
     */
    final void openApp() {
        ThreadManager.postMain(TAG, "open app", new OpenHomeRunnable(NoUiActivity.this));
    }

    /**
     * Builds event 852 with the device model and OS release. contextId defaults to 101 and source
     * to null. A missing extras bundle, a missing "from" extra or a non-Integer context_id throws
     * inside the try and is logged; a failure on "from" keeps any context id already read.
     */
    final AnalyticsEvent buildInsightsEvent(Intent intent) {
        int contextId = 101;
        String source = null;

        try {
            if(intent.getExtras().get("context_id") != null) {
                contextId = (Integer) intent.getExtras().get("context_id");
            }
            source = intent.getExtras().get("from").toString();
        } catch (Exception e) {
            Logger2.error(TAG, "exception converting intent info for insights", e);
        }

        return new AnalyticsEvent().setEventId(852)
                .setContextId(contextId)
                .setModel(Build.MODEL)
                .setOsVersion(Build.VERSION.RELEASE)
                .setSource(source);
    }
}
