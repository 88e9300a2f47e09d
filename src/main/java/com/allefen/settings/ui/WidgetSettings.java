/*
 * Static settings for the always-on remote widget, haptics, Wi-Fi based room switching and
 * auto-linking, mostly stored in the default SharedPreferences held in prefs. Always-on hours are
 * two stored indexes into the lockscreen_time_range array; their hours become daily repeating RTC
 * alarms that send always_on_start and always_on_end to WidgetService, while
 * startAlwaysOnIfInRange sends the action that matches the current time. Room-to-network links are
 * one JSON list under auto_room_wifi_list, read and written whole on each change. Per-room IR send
 * counts decide when the auto-link dialog is offered.
 */
package com.allefen.settings.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.config.AppConstants;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.content.ContentRoomManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.model.RoomNetworkItem;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;
import com.allefen.util.json.GsonProvider;
import com.allefen.util.SystemInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import tv.peel.widget.WidgetService;

public class WidgetSettings {
    private static final String TAG = WidgetSettings.class.getName();
    /**
     * The app context is read from Settings2 once, when the class is initialized; some getters
     * below fetch the same default preferences again instead of using prefs.
     */
    private static final SharedPreferences prefs = PreferenceManager
            .getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));

    /**
     * Test mode always counts as enabled. Otherwise a current room is required; with one room it
     * needs activities and devices in it, with several rooms any room with devices, and a room
     * count of 0 gives false.
     */
    public static boolean isWidgetEnabled() {
        if (Settings2.getOrDefault(AppSettings.TEST_MODE, Boolean.valueOf(false)).booleanValue()) {
            return true;
        }

        if (ControlManager.instance.getCurrentRoom() == null) {
            return false;
        }

        // if only one room, does it have activities? otherwise, are there any rooms with
// activities?
        if (ControlManager.getRoomCount() == 1) {
            return ControlManager.hasActivityInCurrentRoom() && ControlManager.hasCurrentDevices();
        } else {
            return ControlManager.getRoomCount() > 1 && ControlManager.hasRoomWithDevices();
        }
    }

    /**
     * Example: on an SSR app below Lollipop with lockscreen enabled, or with the widget disabled,
     * defaultValue is true and the preference falls back to false; otherwise it falls back to
     * true. A stored always_remote_widget_enabled value overrides both.
     */
    public static boolean isRemoteWidgetEnabled() {
        // 21 is for Lollipop
        boolean defaultValue =
                (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR && Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT
                        && isLockscreenEnabled())
                || !isWidgetEnabled();

        return PreferenceManager
                .getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                .getBoolean("always_remote_widget_enabled", !defaultValue);
    }

    public static boolean isAlwaysOnHomescreen() {
        return PreferenceManager
                .getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                .getBoolean("always_on_homescreen", false);
    }

    public static boolean isAlwaysOnLockscreen() {
        return PreferenceManager
                .getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                .getBoolean("always_on_lockscreen", false);
    }

    public static void setRemoteWidgetEnabled(final boolean enabled) {
        prefs.edit().putBoolean("always_remote_widget_enabled", enabled).apply();
    }

    /**
     * Unlike the other setters, this stores through Settings2 under ALWAYS_ON_ENABLED rather than
     * in prefs.
     */
    public static void setAlwaysOnEnabled(final boolean enabled) {
        Settings2.set(AppConstants.ALWAYS_ON_ENABLED, enabled);
    }

    public static boolean isDeviceSupported() {
        return DeviceUtils.isWidgetSupported();
    }

    /**
     * Before API 23 overlay drawing needed no runtime grant, so it is reported as allowed.
     */
    public static boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(Settings2.get(AppSettings.APP_CONTEXT));
        }
        return true;
    }

    /**
     * Example: both flags on give the lock-screen title, then the "and" string, then the
     * home-screen label; one flag gives its label alone; none gives an empty string. Any spacing
     * around "and" must come from the string resource.
     */
    public static String getAlwaysOnLabel(final Context context) {
        StringBuilder alwaysOnBuilder = new StringBuilder();
        if (isAlwaysOnLockscreen()) {
            alwaysOnBuilder.append(context.getString(StringIds.remote_pin_lock_screen_title));
        }

        if (isAlwaysOnHomescreen()) {
            if (alwaysOnBuilder.length() > 0) {
                alwaysOnBuilder.append(context.getString(StringIds.and));
            }
            alwaysOnBuilder.append(context.getString(StringIds.home_screen_label));
        }
        return alwaysOnBuilder.toString();
    }

    /**
     * true picks always_on_start and false always_on_end; both use request code 0, and
     * FLAG_CANCEL_CURRENT cancels an existing matching PendingIntent before a new one is created.
     */
    public static PendingIntent getAlwaysOnIntent(final boolean start) {
        final Intent intent = new Intent(Settings2.get(AppSettings.APP_CONTEXT),
                WidgetService.class);
        intent.setAction(start ? "always_on_start" : "always_on_end");
        return PendingIntent.getService(Settings2.get(AppSettings.APP_CONTEXT), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Both the start and the end alarm are cancelled, whichever were scheduled.
     */
    public static void cancelAlarms() {
        AlarmManager alarmManager = (AlarmManager) Settings2.get(AppSettings.APP_CONTEXT)
                .getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getAlwaysOnIntent(true));
        alarmManager.cancel(getAlwaysOnIntent(false));
    }

    /**
     * The alarm repeats daily from the first trigger, using wall-clock RTC time, which does not
     * wake a sleeping device. A trigger time already past today, e.g. 12:00 when it is 15:00,
     * fires at once.
     */
    public static void scheduleAlarm(final int timeRangeIndex, final boolean start) {
        AlarmManager alarmManager = (AlarmManager) Settings2.get(AppSettings.APP_CONTEXT)
                .getSystemService(Context.ALARM_SERVICE);
        int alarmType = AlarmManager.RTC;

        long triggerTime = getTriggerTimeMillis(timeRangeIndex);
        alarmManager.setRepeating(alarmType, triggerTime, AlarmManager.INTERVAL_DAY,
                getAlwaysOnIntent(start));
    }

    /**
     * The time is today at the index's hour with zero minutes, seconds and milliseconds; only the
     * array's last index is moved to the next day. Example: index 2 gives today 18:00; with a
     * five-entry array, index 4 maps to hour 0 and becomes tomorrow 00:00.
     */
    public static long getTriggerTimeMillis(final int timeRangeIndex) {
        // set the alarm to trigger at the properly map hour for the chosen index at 0 seconds.
// but keep in mind if this is the last entry(All Day) the alarm must be set for 00:00 of
// the following day
        String[] lockscreenRanges = Settings2.get(AppSettings.APP_CONTEXT).getResources()
                .getStringArray(ResourceIds.lockscreen_time_range);

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, getHourForIndex(timeRangeIndex));
        if (timeRangeIndex == lockscreenRanges.length - 1) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Indexes 0 and 4 both map to hour 0; 4 becomes the next midnight in getTriggerTimeMillis only
     * when it is the array's last index.
     */
    private static int getHourForIndex(final int index) {
        int hour = -1;
        switch (index) {
            case 0:
                hour = 0;
                break;
            case 1:
                hour = 12;
                break;
            case 2:
                hour = 18;
                break;
            case 3:
                hour = 22;
                break;
            case 4:
                hour = 0;
                break;
        }

        return hour;
    }

    /**
     * Does nothing while the remote widget is off or overlays are blocked. Missing indexes default
     * to the array's first and last entries, which with five entries means today 00:00 up to
     * tomorrow 00:00.
     */
    public static void startAlwaysOnIfInRange() {
        if (!isRemoteWidgetEnabled() || isAlwaysOnBlocked()) {
            return;
        }
        String[] lockscreenTimeRangeArray = Settings2.get(AppSettings.APP_CONTEXT).getResources()
                .getStringArray(ResourceIds.lockscreen_time_range);
        int durationMinIndex = prefs.getInt("range_min_index", 0);
        int durationMaxIndex = prefs
                .getInt("range_max_index", lockscreenTimeRangeArray.length - 1);

        long now = System.currentTimeMillis();
        Intent intent = new Intent(Settings2.get(AppSettings.APP_CONTEXT), WidgetService.class);
        // Start is inclusive, end exclusive: with indexes 1 and 3 (12:00 to 22:00), the start
        // action is sent at 15:00 and the end action at 22:00 or 23:00.
        if (getTriggerTimeMillis(durationMinIndex) <= now
                && getTriggerTimeMillis(durationMaxIndex) > now) {
            intent.setAction("always_on_start");
        }
        else {
            intent.setAction("always_on_end");
        }

        Settings2.get(AppSettings.APP_CONTEXT).startService(intent);
    }

    public static void sendWidgetUpdate() {
        // The update is skipped while the always_on_end preference is true or overlays are
        // blocked.
        if (prefs.getBoolean("always_on_end", false) || isAlwaysOnBlocked()) {
            return;
        }
        final Intent intent = new Intent(Settings2.get(AppSettings.APP_CONTEXT),
                WidgetService.class);
        intent.setAction("com.allefen.widget.alwayson.UPDATE");
        Settings2.get(AppSettings.APP_CONTEXT).startService(intent);
    }

    public static boolean isHapticEnabled() {
        return prefs.getBoolean("is_haptic_enabled", true);
    }

    public static void setHapticEnabled(final boolean enabled) {
        prefs.edit().putBoolean("is_haptic_enabled", enabled).apply();
    }

    /**
     * The default strength 0.1 turns into a 10 ms buzz in vibrate.
     */
    public static float getHapticFeedbackValue() {
        return prefs.getFloat("haptic_feedback_value", 0.1F);
    }

    public static void setHapticFeedbackValue(final float percentage) {
        prefs.edit().putFloat("haptic_feedback_value", percentage).apply();
    }

    public static void setAlwaysOnHomescreen(final boolean value) {
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                         .edit()
                         .putBoolean("always_on_homescreen", value)
                         .apply();
    }

    public static void setAlwaysOnLockscreen(final boolean value) {
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                         .edit()
                         .putBoolean("always_on_lockscreen", value)
                         .apply();
    }

    /**
     * With no stored value, lockscreen defaults to on only for the SSR_S4 app type; a missing app
     * type is treated as PSR and so defaults to off.
     */
    public static boolean isLockscreenEnabled() {
        return prefs.getBoolean("lockscreen_enabled",
                Settings2.getOrDefault(AppSettings.PEEL_APP_TYPE, AppType.PSR) == AppType.SSR_S4);
    }

    public static void clearAlwaysOnPosition() {
        prefs.edit().remove("always_on_x").apply();
        prefs.edit().remove("always_on_y").apply();
    }

    public static boolean isAutoRoomSwitchEnabled() {
        return prefs.getBoolean("auto_room_switch_enabled", false);
    }

    /**
     * The preference is applied before findAutoRoomForWifi runs, because that method returns null
     * while the switch reads off. Turning it on moves to the room linked to the current network if
     * that differs from the current room; turning it off leaves the room unchanged.
     */
    public static void setAutoRoomSwitchEnabled(final boolean enabled) {
        prefs.edit().putBoolean("auto_room_switch_enabled", enabled).apply();
        if (enabled) {
            String newRoomId = findAutoRoomForWifi(Settings2.get(AppSettings.APP_CONTEXT));
            RoomControl currentRoom = ControlManager.instance.getCurrentRoom();

            if (!TextUtils.isEmpty(newRoomId) && currentRoom != null
                && !currentRoom.getRoomData().getId().equals(newRoomId)) {

                ContentRoomManager.setCurrentRoom(newRoomId, true, true, null);
            }
        }
    }

    /**
     * Linear scan of the stored list; returns the first entry with this room id, or null when
     * nothing is stored or none matches.
     */
    public static RoomNetworkItem getRoomNetworkItem(final String roomId) {
        List<RoomNetworkItem> items = loadRoomNetworkItems();
        if (items != null) {
            for (RoomNetworkItem item : items) {
                if (item.getRoomId().equals(roomId)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * An existing entry for the same room is kept, so getRoomNetworkItem returns whichever entry
     * comes first. After saving, the current network is checked again and the room switched, which
     * only happens while auto switching is on.
     */
    public static void addRoomNetworkItem(final RoomNetworkItem item) {
        List<RoomNetworkItem> items = loadRoomNetworkItems();
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);

        final String itemsJsonString = GsonProvider.getGson().toJson(items);
        if (!TextUtils.isEmpty(itemsJsonString)) {
            prefs.edit().putString("auto_room_wifi_list", itemsJsonString).apply();
        }

        String newRoomId = findAutoRoomForWifi(Settings2.get(AppSettings.APP_CONTEXT));
        RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
        if (!TextUtils.isEmpty(newRoomId) && currentRoom != null
            && !currentRoom.getRoomData().getId().equals(newRoomId)) {

            ContentRoomManager.setCurrentRoom(newRoomId, true, true, null);
        }
    }

    /**
     * Only the first entry with this room id is removed, and nothing is written when no list is
     * stored.
     */
    public static void removeRoomNetworkItem(final String roomId) {
        List<RoomNetworkItem> items = loadRoomNetworkItems();
        if (items != null) {
            for (Iterator<RoomNetworkItem> iterator = items.iterator(); iterator.hasNext();) {
                RoomNetworkItem item = iterator.next();
                if (item.getRoomId().equals(roomId)) {
                    iterator.remove();
                    break;
                }
            }

            final String itemsJsonString = GsonProvider.getGson().toJson(items);
            if (!TextUtils.isEmpty(itemsJsonString)) {
                prefs.edit().putString("auto_room_wifi_list", itemsJsonString)
                     .apply();
            }
        }
    }

    /**
     * Returns null, not an empty list, when the preference is missing or empty, so callers check
     * for null.
     */
    public static List<RoomNetworkItem> loadRoomNetworkItems() {
        List<RoomNetworkItem> items = null;
        String jsonItemsString = prefs.getString("auto_room_wifi_list", null);
        if (!TextUtils.isEmpty(jsonItemsString)) {
            items = GsonProvider.getGson()
                                 .fromJson(jsonItemsString, new RoomItemListType().getType());
        }
        return items;
    }

    /**
     * Returns null unless auto switching is on and an SSID is known. Double quotes are stripped
     * before comparing, so a quoted Home matches a saved Home. Rooms are checked in ControlManager
     * order and the first whose saved network matches wins; each check parses the stored JSON
     * again.
     */
    public static String findAutoRoomForWifi(final Context context) {
        String roomId = null;
        if (isAutoRoomSwitchEnabled()) {
            final String wifi = SystemInfo.getWifiSsid(context);
            if (TextUtils.isEmpty(wifi)) {
                return null;
            }
            final String ssid = wifi.replace("\"", "");
            List<RoomControl> rooms = ControlManager.instance.getRooms();
            if (rooms != null && rooms.size() > 0) {
                for (final RoomControl room : rooms) {
                    RoomNetworkItem item = getRoomNetworkItem(room.getRoomData().getId());
                    if (item != null && item.getWifiSSID().equals(ssid)) {
                        return room.getRoomData().getId();
                    }
                }
            }
        }
        return roomId;
    }

    public static void addAutoLinkRoom() {
        RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
        if (currentRoom != null) {
            // The set from getStringSet is copied before changing it, since SharedPreferences does
            // not allow the returned set to be modified in place.
            Set<String> autoLinks = new HashSet<String>(prefs.getStringSet("auto_link_enabled", new HashSet<String>()));
            String roomId = currentRoom.getRoomData().getId();
            // Adding a room also drops its IR send count; a room already in the set is left
            // untouched.
            if (!autoLinks.contains(roomId)) {
                autoLinks.add(roomId);
                prefs.edit().putStringSet("auto_link_enabled", autoLinks).apply();
                prefs.edit().remove(roomId + "/ir_send_count").apply();
            }
        }
    }

    public static boolean isAutoLinkEnabled() {
        boolean enabled = false;
        // Without a current room this reports false.
        RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
        if (currentRoom != null) {
            Set<String> autoLinks = prefs.getStringSet("auto_link_enabled", new HashSet<String>());
            enabled = autoLinks.contains(currentRoom.getRoomData().getId());
        }
        return enabled;
    }

    public static void removeAutoLinkRoom(final String roomId) {
        Set<String> autoLinks = new HashSet<String>(prefs.getStringSet("auto_link_enabled", new HashSet<String>()));
        if (autoLinks.contains(roomId)) {
            autoLinks.remove(roomId);
            prefs.edit().putStringSet("auto_link_enabled", autoLinks).apply();
        }

        // The send count is removed even when the room was not in the set.
        prefs.edit().remove(roomId + "/ir_send_count").apply();
    }

    public static void maybeShowAutoLinkDialog() {
        RoomControl currentRoom = ControlManager.instance.getCurrentRoom();
        // Counting happens only while online, with a current room that is neither auto-linked nor
        // tied to a saved network.
        if (currentRoom != null && !PeelCloud.isOffline() && !isAutoLinkEnabled() && getRoomNetworkItem(currentRoom.getRoomData().getId()) == null) {
            int sendCount = prefs.getInt(currentRoom.getRoomData().getId() + "/ir_send_count", 0);
            sendCount++;

            // Example: a stored 10 becomes 11, which is above 10, so the dialog is posted and the
            // count is not saved; stored counts 0 to 9 become 1 to 10 and are saved. Without a
            // usable activity the count stays at 10 and the next send tries again, while showing
            // the dialog adds the room and ends counting for it.
            if (sendCount > 10) {
                if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
                    ThreadManager.postMain(TAG, "display dialog for link", new AutoLinkDialogTask());
                }
            } else {
                prefs.edit().putInt(currentRoom.getRoomData().getId() + "/ir_send_count", sendCount).apply();
            }
        }
    }

    public static void resetTimeRange(final Context context) {
        // Resets to the widest range, from the first to the last index of lockscreen_time_range.
        prefs.edit().putInt("range_min_index", 0).apply();
        prefs.edit().putInt("range_max_index", context.getResources().getStringArray(ResourceIds.lockscreen_time_range).length - 1).apply();
    }

    /**
     * Turns the always-on remote on or off: stores the choice, then starts the widget service for
     * the chosen hours (or stops it and its daily alarms).
     */
    public static void toggleWidget(Context context, boolean enabled) {
        // The preference is written first so that startAlwaysOnIfInRange reads the new value.
        setRemoteWidgetEnabled(enabled);
        if (enabled) {
            startAlwaysOnWidget(context);
        } else {
            stopAlwaysOnWidget(context);
        }
    }

    /** Shows the always-on remote if now is within its hours, with the daily start/end alarms. */
    public static void startAlwaysOnWidget(Context context) {
        // Alarms are scheduled only when both indexes are stored, so the 0 defaults never apply;
        // otherwise just the immediate range check runs.
        if (prefs.contains("range_min_index") && prefs.contains("range_max_index")) {
            scheduleAlarm(prefs.getInt("range_min_index", 0), true);
            scheduleAlarm(prefs.getInt("range_max_index", 0), false);
        }
        startAlwaysOnIfInRange();
    }

    /** Cancels the always-on alarms and stops the widget service. */
    public static void stopAlwaysOnWidget(Context context) {
        cancelAlarms();
        context.stopService(new Intent(context, WidgetService.class));
    }

    /** The always-on remote can't be drawn while the app may not draw over other apps. */
    public static boolean isAlwaysOnBlocked() {
        return !canDrawOverlays();
    }

    /** A short buzz as strong as the haptic setting, when haptics are on. */
    public static void vibrate(Context context) {
        // Nothing happens with no context or with haptics off.
        if (context == null || !isHapticEnabled()) {
            return;
        }
        android.os.Vibrator vibrator = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // The stored fraction is scaled to milliseconds and truncated, e.g. 0.1 gives 10 ms
            // and 0.5 gives 50 ms.
            vibrator.vibrate((long) (getHapticFeedbackValue() * 100));
        }
    }

    /** Back from the overlay page: without the permission the always-on remote goes off. */
    public static void updateOverlayState(Context context, boolean canDrawOverlays) {
        // A granted permission does not turn the widget back on here; only a refusal changes
        // state.
        if (!canDrawOverlays) {
            toggleWidget(context, false);
        }
    }
}
