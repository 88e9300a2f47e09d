package com.allefen.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.data.ButtonGroup;
import com.allefen.data.DeviceInfo;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.google.gson.JsonElement;
import com.allefen.util.json.GsonProvider;
import com.allefen.util.cache.CloudHttp;
import com.allefen.navigation.AppNavigator;
import com.allefen.main.Main;
import com.allefen.control.ProntoManager;
import com.allefen.control.ControlManager;
import com.allefen.config.AppConstants;
import com.allefen.settings.Settings2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.StringIds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Static device, keyboard and device-type helpers shared by the screens, widgets and setup flows.
 */
public final class DeviceUtils {

    public static final String TAG = DeviceUtils.class.getName();

    /**
     * The app-upgrade prompt on screen, so a new prompt can replace it.
     */
    public static AlertDialog upgradeDialog;

    /**
     * The codeset troubleshooting list on screen, so its listeners can dismiss it.
     */
    public static AlertDialog troubleshootDialog;

    /**
     * When set, upgrades download the APK directly instead of opening the store.
     */
    public static boolean preferDirectDownload;

    private DeviceUtils() {
    }

    /**
     * Hides the soft keyboard from the window that holds the view. A null view does nothing.
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard of an activity: from its focused view, else from its window. Any
     * other context has no window and is ignored.
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * Hides the soft keyboard from the view's window; the tag names the caller in the log.
     */
    public static void hideKeyboard(View view, String tag) {
        if (view == null) {
            return;
        }
        Logger2.debug(tag, "hide keyboard");
        hideKeyboard(view.getContext(), view);
    }

    /**
     * Shows the soft keyboard for the view after the delay, on the main thread.
     */
    public static void showKeyboard(Context context, String tag, View view, long delayMillis) {
        ThreadManager.postMainDelayed(tag, "show keyboard", new ShowKeyboardTask(context, view), delayMillis);
    }

    /**
     * Focuses the view and shows the soft keyboard for it at once.
     */
    public static void showKeyboard(Context context, View view) {
        view.requestFocus();
        new ShowKeyboardTask(context, view).run();
    }

    /**
     * The display name of a device type (1 TV, 2 set-top box, 3 DVD, 4 Blu-ray, 5 A/V receiver,
     * 6 streaming player, 10 projector, 13 home theater, 18 air conditioner, 20 DVR, 23 soundbar,
     * 24 HDMI switch, 25 from its own string). Any other type gives "".
     */
    public static String getDeviceTypeName(Context context, int deviceType) {
        int resId;
        switch (deviceType) {
            case 1:
                resId = StringIds.DeviceType1;
                break;
            case 2:
                resId = StringIds.DeviceType2;
                break;
            case 3:
                resId = StringIds.DeviceType3;
                break;
            case 4:
                resId = StringIds.DeviceType4;
                break;
            case 5:
                resId = StringIds.DeviceType5;
                break;
            case 6:
                resId = StringIds.DeviceType6;
                break;
            case 10:
                resId = StringIds.DeviceType10;
                break;
            case 13:
                resId = StringIds.DeviceType13;
                break;
            case 18:
                resId = StringIds.DeviceType18;
                break;
            case 20:
                resId = StringIds.DeviceType20;
                break;
            case 23:
                resId = StringIds.DeviceType23;
                break;
            case 24:
                resId = StringIds.DeviceType24;
                break;
            case 25:
                resId = StringIds.DeviceType25;
                break;
            default:
                return "";
        }
        return context.getString(resId);
    }

    /**
     * As getDeviceTypeName(Context, int), with the application context.
     */
    public static String getDeviceTypeName(int deviceType) {
        return getDeviceTypeName(Settings2.get(AppSettings.APP_CONTEXT), deviceType);
    }

    /**
     * Tablet layouts are used on large and extra-large screens of at least 600dp.
     */
    public static boolean isTablet() {
        return CountryUtils.isLargeScreen(Settings2.get(AppSettings.APP_CONTEXT));
    }

    public static boolean isPackageInstalled(String packageName) {
        return CountryUtils.isPackageInstalled(Settings2.get(AppSettings.APP_CONTEXT), packageName);
    }

    /**
     * The picture shown for a program while its own image loads or when it has none.
     */
    public static int getPlaceholderResource(ProgramDetails program) {
        return DrawableIds.genre_placeholder;
    }

    /**
     * Converts density-independent pixels to whole pixels, truncating.
     */
    public static int dpToPx(Resources resources, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * The analytics context of a screen: its "insightcontext" argument, else the last context
     * stored (127 when none was).
     */
    public static int getContextId(Bundle args) {
        if (args != null && args.containsKey("insightcontext")) {
            return args.getInt("insightcontext");
        }
        return Settings2.getOrDefault(AppSettings.LAST_INSIGHT_CONTEXT, Integer.valueOf(127)).intValue();
    }

    /**
     * The room's current activity, or null without a room.
     */
    public static ActivityControl getRoomActivity(RoomControl room) {
        return room == null ? null : room.getCurrentActivity();
    }

    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /**
     * Logs each key and value of the bundle; a null bundle logs nothing.
     */
    public static void logBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        for (String key : bundle.keySet()) {
            Logger2.debug(TAG, key + ": " + bundle.get(key));
        }
    }

    /**
     * Sends a button's command to the device whose id is the button's value, on the IR thread.
     */
    public static void sendCommand(Context context, String command, String deviceId) {
        ThreadManager.postIr(TAG, "send command " + command, new DeviceCommandTask(deviceId, command, context));
    }

    public static String getLocalizedString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * A device has volume control when it has a Volume_Up code.
     */
    public static boolean hasVolumeControl(DeviceInfo device) {
        return device.hasCodeset("Volume_Up");
    }

    /**
     * Builds the dialog that picks which room device takes a role in the activity (its message
     * names the activity); the caller picks the device and shows it.
     */
    public static RoomChangeDialog createRoomChangeDialog(Context context, ActivityControl activity, ArrayList<Device2> devices,
            boolean troubleshooting, Bundle args, AlertDialog dialog, AsyncCallback callback) {
        return new RoomChangeDialog(context, activity, devices, null, activity.getName(), troubleshooting, args, dialog, callback);
    }

    /**
     * Sends the button at index, then each later one, the given delay apart (SendCommandsTask
     * schedules the next).
     */
    public static void sendCommandSequence(Context context, int index, List commands, int delayMillis) {
        ThreadManager.postNonUiDelayed(TAG, "send command sequence", new SendCommandsTask(context, commands, index, delayMillis), delayMillis);
    }

    /**
     * Cast needs Google Play services on the device.
     */
    public static boolean isCastSupported(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Whole percent of position in length, e.g. 30 of 120 gives 25; 0 for a clip of no length yet
     * (a video cast before it has played reports a duration of 0).
     */
    public static int getPercentage(int position, int length) {
        return length == 0 ? 0 : (int) (position * 100L / length);
    }

    /**
     * A room has a custom remote once it holds a custom button group.
     */
    public static boolean hasCustomRemote(RoomControl room) {
        if (room == null) {
            return false;
        }
        SparseArray<ButtonGroup> groups = room.getRoomData().getButtonGroups();
        return groups != null && groups.size() > 0;
    }

    /**
     * The current room's custom button groups in their own order; empty without a room.
     */
    public static List<ButtonGroup> getCustomButtonGroups() {
        List<ButtonGroup> list = new ArrayList<ButtonGroup>();
        RoomControl room = ControlManager.instance.getCurrentRoom();
        SparseArray<ButtonGroup> groups = room == null ? null : room.getRoomData().getButtonGroups();
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                list.add(groups.valueAt(i));
            }
            Collections.sort(list);
        }
        return list;
    }

    /**
     * Appends a tried codeset id to the comma-separated history.
     */
    public static String appendCodesetId(String history, int codesetId) {
        return TextUtils.isEmpty(history) ? String.valueOf(codesetId) : history + "," + codesetId;
    }

    /**
     * Opens the app's launch activity in a new task, for when the rooms have loaded with no
     * screen up or on its way to route from.
     */
    public static void launchActivity(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    /**
     * True while a screen of the app is up, or the launcher is on its way to one, to be routed
     * from once the rooms load.
     */
    public static boolean hasPendingTarget() {
        return (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) || Main.launching;
    }

    /** True while a setup flow is under way. */
    public static boolean hasPendingSetup() {
        return Settings2.getOrDefault(AppConstants.SETUP_IN_PROGRESS, false);
    }

    /**
     * The tabbed home instead of the first-run setup, when the A/B cells the start-up fetched
     * turn it on ("home_tabs" extra).
     */
    public static boolean isHomeTabsEnabled() {
        JsonElement value = AbTestManager.getExtraValue("home_tabs");
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** Setup counts as complete once it was marked so, or once there are rooms to control. */
    public static boolean isSetupComplete() {
        return PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getBoolean("setup_complete", false)
                || (ControlManager.instance != null && ControlManager.hasControls());
    }

    public static void setSetupComplete(boolean complete) {
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putBoolean("setup_complete", complete).apply();
    }

    /** The cloud URL for the configured country: its override, else the environment's. */
    public static String getCountryUrl(Context context) {
        return CloudHttp.urlOverride != null ? CloudHttp.urlOverride : Settings2.get(AppSettings.SERVER_ENV).getUrl();
    }

    /**
     * The config of the country chosen before configs were kept whole ("country_ISO"), as the
     * JSON "config_legacy" holds; null when none was chosen.
     */
    public static String getCountryConfig() {
        String iso = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getString("country_ISO", null);
        if (iso != null) {
            for (Country country : CountryUtils.loadCountries()) {
                if (iso.equalsIgnoreCase(country.getCountryCode())) {
                    return GsonProvider.getGson().toJson(country);
                }
            }
        }
        return null;
    }

    /** Brings the notification remote, while it is up, up to date with the current room and activity. */
    public static void refreshState() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        if (notificationActive) {
            context.sendBroadcast(new Intent("tv.peel.notification.EXPANDED").setPackage(context.getPackageName()));
        }
    }

    /** Puts the notification remote up, standing in for the always-on widget while the app is in front. */
    public static void showNotification() {
        updateNotificationWidget(Settings2.get(AppSettings.APP_CONTEXT), true);
    }

    /** Ends the Pronto setup: stops watching Bluetooth and drops the device manager. */
    public static void stopSetup(Context context) {
        ProntoManager.stopBluetoothObserving(context);
        ProntoManager.release();
    }

    /**
     * The country of the SIM, else of the network, upper-cased; null when the phone knows
     * neither.
     */
    public static String getDeviceCountry(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = tm.getNetworkCountryIso();
        }
        return TextUtils.isEmpty(country) ? null : country.toUpperCase(Locale.US);
    }

    /**
     * True when there is no activity or it is finishing, so no dialog should be shown over it.
     */
    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /**
     * The first schedule of the list, on or still to come, that the library has a channel for;
     * null without one.
     */
    public static com.allefen.epg.model.ProviderSchedule findProviderSchedule(List<com.allefen.epg.model.ProviderSchedule> schedules, com.allefen.content.library.LiveLibrary library) {
        if (schedules != null) {
            for (com.allefen.epg.model.ProviderSchedule schedule : schedules) {
                List channels = library.getChannelsBySourceId(schedule.getSourceId());
                java.util.Date end = com.allefen.common.DateUtils.parseDate(schedule.getTimeSlot().getEndTime());
                if (channels != null && !channels.isEmpty() && end != null && end.after(new java.util.Date())) {
                    return schedule;
                }
            }
        }
        return null;
    }

    /**
     * A play time in milliseconds as minutes and seconds, e.g. 83000 gives "1:23".
     */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Seconds of an ISO 8601 duration such as "PT4M13S" (253); null when it can't be read.
     */
    public static Long parseIso8601Duration(String duration) {
        try {
            return java.time.Duration.parse(duration).getSeconds();
        } catch (RuntimeException e) {
            Logger2.error(TAG, "bad duration " + duration, e);
            return null;
        }
    }

    /**
     * The name of the mobile network operator; empty without one.
     */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getNetworkOperatorName();
    }

    /**
     * The advertising id comes from Google Play services' ads identifier, which this build does
     * not bundle, so there is none to report.
     */
    public static String getAdId(Context context) {
        return null;
    }

    /**
     * Asks the cloud, off the caller's thread (InitTask), whether this version of the app may or
     * must be upgraded; the prompt the answer asks for shows over the screen in front.
     */
    public static void checkAppVersion() {
        ThreadManager.submitTask(TAG, "check app version", new InitTask());
    }

    /** The version check of this product; an upgrade without a store opens the download page. */
    static void init() {
        com.allefen.content.cloud.ProductVersionChecker.checkProductVersion(Settings2.get(AppSettings.PRODUCT_ID),
                new UpgradeCheckCallback("https://downloads.example/app/remote.apk"));
    }

    /** Reports the device's attributes to analytics off the caller's thread. */
    public static void sendDeviceReport() {
        ThreadManager.submitTask(TAG, "device report", new DeviceInfoReporter());
    }

    /**
     * Sets the alarm that starts the next background app info report (NetworkInfoService,
     * "bg_app_info"), which schedules the one after it: now, or a day from now.
     */
    public static void scheduleAppInfoReport(Context context, boolean immediately) {
        Intent report = new Intent(context, com.allefen.receiver.NetworkInfoService.class).setAction("bg_app_info")
                .putExtra("bg_app_info_repeat", true);
        long at = System.currentTimeMillis() + (immediately ? 0 : android.app.AlarmManager.INTERVAL_DAY);
        ((android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).set(android.app.AlarmManager.RTC,
                at, android.app.PendingIntent.getService(context, 0, report, android.app.PendingIntent.FLAG_UPDATE_CURRENT));
    }

    /** Bluetooth went off: a Pronto scan cannot go on. */
    public static void onBluetoothOff(Context context) {
        ProntoManager.release();
        refreshState();
    }

    /** Bluetooth came on: the Pronto can be reached again. */
    public static void onBluetoothOn(Context context) {
        ProntoManager.startBluetoothObserving(context);
        refreshState();
    }

    // ---- setup: device state ----

    /**
     * Records the phone's own country (its network's, else its SIM's, else its locale's) as
     * DEVICE_COUNTRY_CODE, which setup compares location and provider countries with, unless it is
     * already known.
     */
    public static void prepareDeviceState() {
        if (Settings2.isSet(AppSettings.DEVICE_COUNTRY_CODE)) {
            return;
        }
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        android.telephony.TelephonyManager telephony = (android.telephony.TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso) && telephony != null) {
            iso = telephony.getSimCountryIso();
        }
        if (TextUtils.isEmpty(iso)) {
            iso = java.util.Locale.getDefault().getCountry();
        }
        com.allefen.common.CountryCode code = CountryUtils.parseCountry(iso);
        if (code != null) {
            Settings2.set(AppSettings.DEVICE_COUNTRY_CODE, code);
        }
    }

    /**
     * Checks that Google Play services, which sign-in and cast use, are available; when not, this
     * is logged and setup goes on without them.
     */
    public static void checkServicesAvailable(Activity activity) {
        try {
            int status = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
            if (status != com.google.android.gms.common.ConnectionResult.SUCCESS) {
                Logger2.debug(TAG, "Google Play services not available: " + status);
            }
        } catch (IllegalStateException e) {
            // thrown when the app declares no Google Play services version
            Logger2.debug(TAG, "Google Play services not set up: " + e.getMessage());
        }
    }

    // ---- setup: location ----

    /** Broadcast by LocationService with "geo_latitude" and "geo_longitude". */
    public static final String ACTION_LOCATION_UPDATED = "com.allefen.setup.locationservice.location.updated";

    /**
     * Registers the receiver for the location setup finds, then starts LocationService to find
     * it.
     */
    public static void startLocationService(Activity activity, android.content.BroadcastReceiver receiver) {
        if (activity == null || receiver == null) {
            return;
        }
        activity.registerReceiver(receiver, new android.content.IntentFilter(ACTION_LOCATION_UPDATED));
        activity.startService(new Intent(activity, com.allefen.setup.LocationService.class));
    }

    /** Stops LocationService and unregisters the receiver; a receiver not registered is ignored. */
    public static void stopLocationService(Activity activity, android.content.BroadcastReceiver receiver) {
        if (activity == null) {
            return;
        }
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger2.debug(TAG, "location receiver not registered");
        }
        activity.stopService(new Intent(activity, com.allefen.setup.LocationService.class));
    }

    /** True when the network or GPS location provider is on. */
    public static boolean isLocationEnabled(Context context) {
        android.location.LocationManager manager = (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                || manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER));
    }

    /** Asks the user to turn location on; OK opens the location settings. */
    public static void showLocationDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(StringIds.location_enable_request)
                .setPositiveButton(StringIds.ok, new LocationSettingsListener(activity))
                .setNegativeButton(StringIds.cancel, null)
                .show();
    }

    /**
     * Looks up, off the main thread, the postal code of a position. The callback gets the code as
     * result and "country/region/subregion" as message.
     */
    public static void lookupZipCode(Context context, double latitude, double longitude, AsyncCallback<String> callback) {
        ThreadManager.submitTask(TAG, "zip by location", new ZipcodeLookupTask(context, latitude, longitude, callback));
    }

    /** Whether the remote in the notification shade is on (custom notifications need API 16). */
    public static boolean isWidgetSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && PreferenceManager.getDefaultSharedPreferences(
                Settings2.get(AppSettings.APP_CONTEXT)).getBoolean("notification_widget_enabled", true);
    }

    public static void setNotificationEnabled(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit()
                .putBoolean("notification_widget_enabled", enabled).apply();
    }

    /** Shows or removes the notification remote through its receiver. */
    public static void updateNotificationWidget(Context context, boolean enabled) {
        context.sendBroadcast(new Intent(enabled ? "tv.peel.notification.EXPANDED"
                : "com.allefen.widget.notification.STOP_PROCESS").setPackage(context.getPackageName()));
    }

    public static void setNotificationWidgetEnabled(boolean enabled) {
        setNotificationEnabled(enabled);
        updateNotificationWidget(Settings2.get(AppSettings.APP_CONTEXT), enabled);
    }

    /** Opens the system page where the user lets the app draw over others; answered in 1234. */
    public static void requestOverlayPermission(Activity activity) {
        if (activity == null || android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
            return;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                android.net.Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 1234);
    }

    /** Asks for the overlay permission; the handler gets 101 (allow) or 102 (not now). */
    public static void showOverlayPermissionDialog(Activity activity, android.os.Handler handler) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        OverlayDialogClickListener listener = new OverlayDialogClickListener(handler);
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.mos_draw_permission_pop_title)
                .setMessage(StringIds.mos_draw_ontop_permission_popup_message)
                .setPositiveButton(StringIds.btn_allow, listener)
                .setNegativeButton(StringIds.later, listener)
                .setCancelable(false)
                .show();
    }

    // ---- setup: brands, IR tests and rooms ----

    /**
     * Tells in a sentence that the brands of a device type (no brand as title) or the codes of the
     * brand's device type could not be had: the callers give the device type's name as message, and
     * the key being tested as command, which the sentence leaves out.
     */
    public static void showErrorDialog(Activity activity, String title, String message, String command) {
        showMessageDialog(activity, title, activity == null || message == null ? message : activity.getString(
                title == null ? com.allefen.ui.R.string.setup_load_error : com.allefen.ui.R.string.setup_no_codes, message, title));
    }

    /** An alert with the title (or "Error") and the message. */
    private static void showMessageDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title != null ? title : activity.getString(StringIds.error))
                .setMessage(message)
                .setPositiveButton(StringIds.ok, null)
                .show();
    }

    /** Tells that the brand can't be set up while offline. */
    public static void showNotSupportedDialog(Activity activity, String brandName) {
        showMessageDialog(activity, brandName, activity.getString(com.allefen.ui.R.string.setup_brand_offline, brandName));
    }

    /**
     * How many keys of a continue-mode codeset the user confirms before it is taken: three for
     * brands whose codesets vary by model ("M" active flag), else two.
     */
    public static int getRequiredTestCount(int deviceType, boolean multiModel) {
        return multiModel ? 3 : 2;
    }

    /** Drops the focus of a list after a row was picked. */
    public static void clearFocus(View list, String tag) {
        if (list != null) {
            list.clearFocus();
        }
    }

    /** Disables a list for the given time, so a second tap can't pick again while one is handled. */
    public static void lockListFocus(View list, String tag, int millis) {
        list.setEnabled(false);
        list.setClickable(false);
        ThreadManager.postMainDelayed(tag, "unlock list", new EnableViewRunnable(list), millis);
    }

    /** Marks the picked row. */
    public static void markSelected(View row, String tag) {
        if (row != null) {
            row.setSelected(true);
        }
    }

    /** True when a device of the given type is set up in the room. */
    public static boolean hasDeviceType(int deviceType, RoomControl room) {
        return getDeviceOfType(deviceType, room) != null;
    }

    /** The room's set-top box, or null. */
    public static Device2 getSetTopBox(RoomControl room) {
        return getDeviceOfType(2, room);
    }

    private static Device2 getDeviceOfType(int deviceType, RoomControl room) {
        if (room == null) {
            return null;
        }
        for (Device2 device : ControlManager.getRoomDevices(room)) {
            if (device.getData().getDeviceType() == deviceType) {
                return device;
            }
        }
        return null;
    }

    /** True for an activity whose main device is a TV or projector. */
    public static boolean isTvActivity(ActivityControl activity) {
        Device2 device = activity == null ? null : activity.getDevice(1);
        return device != null && (device.getCategory() == 1 || device.getCategory() == 10);
    }

    /** True for an activity whose main device is a set-top box. */
    public static boolean isStbActivity(ActivityControl activity) {
        Device2 device = activity == null ? null : activity.getDevice(1);
        return device != null && device.getCategory() == 2;
    }

    /** The room's activity led by a set-top box, or null. */
    public static ActivityControl getStbActivity(RoomControl room) {
        if (room == null || room.getActivities() == null) {
            return null;
        }
        for (ActivityControl activity : room.getActivities()) {
            if (isStbActivity(activity)) {
                return activity;
            }
        }
        return null;
    }

    /** True when the device's codes include power. */
    public static boolean hasPowerCode(DeviceInfo device) {
        return device != null && device.getCodesets() != null
                && (device.getCodesets().containsKey("Power") || device.getCodesets().containsKey("PowerOn"));
    }

    /**
     * Shows, over the anchor, the question whether the device responded to the key; Yes or No
     * goes to the callback as "YES" or "NO".
     */
    public static android.widget.PopupWindow showTestPopup(Activity activity, View anchor, boolean isTv, String deviceLabel,
                                                           String command, AsyncCallback<String> callback) {
        View content = activity.getLayoutInflater().inflate(com.allefen.ui.R.layout.ir_test_popup, null);
        android.widget.PopupWindow popup = new android.widget.PopupWindow(content,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((android.widget.TextView) content.findViewById(com.allefen.ui.ViewIds.msg))
                .setText(activity.getString(com.allefen.ui.R.string.setup_test_question, deviceLabel, command));
        content.findViewById(com.allefen.ui.ViewIds.yes_btn).setOnClickListener(new PopupYesClickListener(popup, callback));
        content.findViewById(com.allefen.ui.ViewIds.no_btn).setOnClickListener(new PopupNoClickListener(popup, callback));
        popup.showAtLocation(anchor, android.view.Gravity.CENTER, 0, 0);
        return popup;
    }

    /** The screens showing the room's devices refresh after a device was set up. */
    public static void notifyDeviceSetupChanged() {
        AppNavigator.refreshRoomDevices();
    }

    /** No user could be made for the setup: the user is told to try again. */
    public static void handleMissingUser(Activity activity) {
        if (activity != null) {
            showMessageDialog(activity, null, activity.getString(com.allefen.ui.R.string.setup_no_user));
        }
    }

    /** Back leaves the provider step of the just-in-time setup like any other screen. */
    public static boolean isBackNavigationEnabled() {
        return true;
    }

    /** The room just set up becomes the current one. */
    public static void storeRoomId(Context context, String roomId) {
        com.allefen.content.ContentRoomManager.setCurrentRoom(roomId, false, true, null);
    }

    /** The first room is set up: no setup is under way any more. */
    public static void clearSetupState() {
        Settings2.set(AppConstants.SETUP_IN_PROGRESS, false);
    }

    /** The setup of a non-EPG room ends in the app's top-level screen. */
    public static void exitSetup(Activity activity) {
        AppNavigator.startTopLevelActivityDefault();
    }

    /** True when the current room has a TV provider (a guide). */
    public static boolean hasEpgRoom() {
        return com.allefen.content.ContentRoomManager.getLibraryForRoom(com.allefen.content.ContentRoomManager.getCurrentRoomId()) != null;
    }

    /** True while setup runs for a country with TV guides. */
    public static boolean isEpgSetup() {
        com.allefen.common.CountryCode code = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        return code != null && CountryUtils.isKnownCountry(code);
    }

    /** The provider (guide library) of the room, or null. */
    public static com.allefen.content.library.LiveLibrary getEpgProvider(RoomControl room) {
        return room == null ? null : com.allefen.content.ContentRoomManager.getLibraryForRoom(room.getRoomData().getId());
    }

    /**
     * IR codes are looked up by disambiguation questions instead of key tests when the A/B cells
     * the start-up fetched turn it on ("disambiguation" extra).
     */
    public static boolean useDisambiguation() {
        JsonElement value = AbTestManager.getExtraValue("disambiguation");
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** True when the MSO is the one of the current room's TV provider. */
    public static boolean isKnownMso(String mso) {
        com.allefen.content.library.LiveLibrary library = com.allefen.content.ContentRoomManager.getCurrentLibrary();
        return !TextUtils.isEmpty(mso) && library != null && mso.equalsIgnoreCase(library.getMso());
    }

    /** The room's activity with the given name; a new one is made and added when there is none. */
    public static ActivityControl getActivityFor(RoomControl room, String name) {
        if (room.getActivities() != null) {
            for (ActivityControl activity : room.getActivities()) {
                if (name != null && name.equals(activity.getName())) {
                    return activity;
                }
            }
        }
        ActivityControl activity = ActivityControl.create(name);
        room.addActivity(activity);
        return activity;
    }

    /** Saves a room set up in this flow: it joins the rooms when new and becomes the current one. */
    public static void updateRoom(Activity activity, RoomControl room) {
        if (ControlManager.instance.getRoomById(room.getRoomData().getId()) == null) {
            ControlManager.instance.addRoom(room, -1);
        }
        ControlManager.instance.setCurrentRoom(room);
    }

    /** Hides the progress shown by the app's screen while codes load. */
    public static void hideLoadingDialog(Activity activity) {
        if (activity instanceof com.allefen.main.MainRemoteActivity) {
            ((com.allefen.main.MainRemoteActivity) activity).setProgressVisible(false);
        }
    }

    /** True when a device at this address is already in the room of the setup (or the current room). */
    public static boolean isDeviceAdded(String address, Bundle args) {
        for (Device2 device : ControlManager.getRoomDevices(getSetupRoom(args))) {
            if (address != null && address.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /** True when a device of this brand is already in the room of the setup (or the current room). */
    public static boolean isBrandAdded(String brandName, Bundle args) {
        for (Device2 device : ControlManager.getRoomDevices(getSetupRoom(args))) {
            if (brandName != null && brandName.equalsIgnoreCase(device.getBrand())) {
                return true;
            }
        }
        return false;
    }

    /** True when the room has an Apple TV. */
    public static boolean hasAppleTv(RoomControl room) {
        if (room != null) {
            for (Device2 device : ControlManager.getRoomDevices(room)) {
                if (device.getData().getDeviceType() == 6 && "Apple".equalsIgnoreCase(device.getBrand())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The setup's "room": a room, or a room's id (as a device screen hands it on), else the current room. */
    private static RoomControl getSetupRoom(Bundle args) {
        Object value = args == null ? null : args.get("room");
        RoomControl room = value instanceof String ? ControlManager.instance.getRoomById((String) value) : (RoomControl) value;
        return room != null ? room : ControlManager.instance.getCurrentRoom();
    }

    /** The simplified TV and box setup is used when the A/B cells turn it on ("simplified_setup"). */
    public static boolean isSimplifiedSetupEnabled() {
        JsonElement value = AbTestManager.getExtraValue("simplified_setup");
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** Satellite providers are listed as top curated ones when the A/B cells turn it on ("top_curated"). */
    public static boolean isTopCuratedEnabled() {
        JsonElement value = AbTestManager.getExtraValue("top_curated");
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** The lite (remote-only) app has no guide, channels or ads. */
    public static boolean isLiteMode() {
        return Boolean.TRUE.equals(Settings2.get(AppSettings.OFFLINE_SETUP_APP));
    }

    /** A device reached over the LAN (category 6 with an address) rather than by IR. */
    public static boolean isNetworkDevice(DeviceInfo device) {
        return device != null && device.getVersion() == 6 && device.getTitle() != null;
    }

    /** The activity's TV (type 1) or projector (type 10), or null. */
    public static Device2 getTvDevice(ActivityControl activity) {
        if (activity == null || activity.getDevices() == null) {
            return null;
        }
        for (Device2 device : activity.getDevices()) {
            if (device.getCategory() == 1 || device.getCategory() == 10) {
                return device;
            }
        }
        return null;
    }

    /** True when the activity's control device is watched on its TV or projector, through one of its inputs. */
    public static boolean hasExternalInput(ActivityControl activity) {
        Device2 tv = getTvDevice(activity);
        return tv != null && tv != activity.getDevice(1);
    }

    /** True when a device of the type is in the activity. */
    public static boolean hasDeviceOfType(ActivityControl activity, int deviceType) {
        if (activity == null || activity.getDevices() == null) {
            return false;
        }
        for (Device2 device : activity.getDevices()) {
            if (device.getCategory() == deviceType) {
                return true;
            }
        }
        return false;
    }

    /** True when the activity's control device (mode 1) is of the type. */
    public static boolean hasControlDeviceOfType(ActivityControl activity, int deviceType) {
        Device2 device = activity == null ? null : activity.getDevice(1);
        return device != null && device.getCategory() == deviceType;
    }

    /** True when the activity's TV has inputs. */
    public static boolean hasTvInputs(ActivityControl activity) {
        Device2 tv = getTvDevice(activity);
        return tv != null && tv.getInputs() != null && tv.getInputs().length > 0;
    }

    /** True when the activity has an input chosen on its TV. */
    public static boolean isInputEnabled(ActivityControl activity) {
        Device2 tv = getTvDevice(activity);
        return tv != null && activity.getInput(tv) != null;
    }

    /** The activity's devices that have a power key. */
    public static List<Device2> getPowerDevices(ActivityControl activity) {
        List<Device2> devices = new ArrayList<>();
        if (activity != null && activity.getDevices() != null) {
            for (Device2 device : activity.getDevices()) {
                if (hasPowerCode(device.getData())) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /** The number of air conditioners (type 18) in the room. */
    public static int countAcDevices(RoomControl room) {
        int count = 0;
        if (room != null) {
            for (Device2 device : ControlManager.getRoomDevices(room)) {
                if (device.getCategory() == 18) {
                    count++;
                }
            }
        }
        return count;
    }

    /** The pad keeps the action bar only beside other content, in two panes. */
    public static boolean showsActionBar() {
        return ScreenUtil.isTwoPane();
    }

    /** The first device of the type in the activity, or null. */
    public static Device2 getDeviceOfType(ActivityControl activity, int deviceType) {
        if (activity == null || activity.getDevices() == null) {
            return null;
        }
        for (Device2 device : activity.getDevices()) {
            if (device.getCategory() == deviceType) {
                return device;
            }
        }
        return null;
    }

    /** A device other than the TV that the activity watches through a TV input (a streamer, a box). */
    public static Device2 getSecondaryInputDevice(ActivityControl activity) {
        Device2 tv = getTvDevice(activity);
        if (tv == null) {
            return null;
        }
        for (Device2 device : activity.getDevices()) {
            if (device != tv && activity.getInput(device) != null) {
                return device;
            }
        }
        return null;
    }

    /** True when the room has no TV (type 1) or projector (type 10) set up. */
    public static boolean needsTvSetup(RoomControl room) {
        if (room == null) {
            return false;
        }
        for (Device2 device : ControlManager.getRoomDevices(room)) {
            if (device.getCategory() == 1 || device.getCategory() == 10) {
                return false;
            }
        }
        return true;
    }

    /** The recently watched channels are kept outside the lite app. */
    public static boolean shouldUpdateLastChannel() {
        return !isLiteMode();
    }

    /** Asks the screens that show recently watched channels to reload them. */
    public static void updateLastChannel(Activity activity) {
        android.support.v4.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("RecentlyWatchedChannels"));
    }

    /** The pad can be shown over the lock screen. */
    public static void applyWindowFlags(Activity activity) {
        activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /** Shows or hides the screen's overlay, then tells the callback. */
    public static void toggleOverlay(View root, boolean show, AsyncCallback callback) {
        View overlay = root == null ? null : root.findViewById(com.allefen.ui.ViewIds.overlay);
        if (overlay != null) {
            overlay.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (callback != null) {
            callback.complete(true, null, null);
        }
    }

    /** True when a device of the activity has inputs to choose from. */
    public static boolean hasInputTypes(ActivityControl activity) {
        if (activity == null || activity.getDevices() == null) {
            return false;
        }
        for (Device2 device : activity.getDevices()) {
            if (device.getInputs() != null && device.getInputs().length > 0) {
                return true;
            }
        }
        return false;
    }

    /** The inputs are set up when the activity's TV, if any, has its input chosen. */
    public static boolean isInputSetupDone(ActivityControl activity, Context context) {
        return getTvDevice(activity) == null || isInputEnabled(activity);
    }

    public static boolean isInputConfigSkipped(ActivityControl activity, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(inputKey(activity, "skipped"), false);
    }

    /** The pad's volume dialog is done with: the activity's volume device was picked, or its inputs were set up or skipped. */
    public static boolean isInputConfigured(ActivityControl activity, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(inputKey(activity, "volume"), false)
                || isInputSetupDone(activity, context) || isInputConfigSkipped(activity, context);
    }

    /** The input dialog is not asked again for the activity. */
    public static void skipInputs(ActivityControl activity, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(inputKey(activity, "skipped"), true).apply();
    }

    /** The input dialog was dismissed once; the next dismissal gives up. */
    public static void retryInputs(ActivityControl activity, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(inputKey(activity, "dismissed"), true).apply();
    }

    public static boolean isInputDismissed(ActivityControl activity, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(inputKey(activity, "dismissed"), false);
    }

    private static String inputKey(ActivityControl activity, String state) {
        return "input_config_" + state + "_" + activity.getDescription();
    }

    /** Opens the dialog that picks the TV inputs of the activity's devices. */
    public static com.allefen.ui.InputConfigDialog showInputConfigDialog(View container, ActivityControl activity, Context context, AsyncCallback callback) {
        return new com.allefen.ui.InputConfigDialog(container, activity, context, callback);
    }

    /**
     * The command name the device knows: a name the device lacks is sent under its alias when the
     * device has that one.
     */
    public static String translateCommand(Context context, ActivityControl activity, Device2 device, String command) {
        String alias = com.allefen.control.IrCodesetManager.resolveAlias(command);
        if (device != null && !device.hasCommand(command) && alias != null && device.hasCommand(alias)) {
            return alias;
        }
        return command;
    }

    /** translateCommand for the activity's control device. */
    public static String translateActivityCommand(Context context, ActivityControl activity, String command) {
        return translateCommand(context, activity, activity.getDevice(1), command);
    }

    /** A channel typed by its number becomes the alias of the lineup channel with that number. */
    public static String toJapaneseChannel(Context context, ActivityControl activity, String channelName) {
        com.allefen.content.library.LiveLibrary library = com.allefen.content.ContentRoomManager.getCurrentLibrary();
        if (library != null && library.getLineup() != null) {
            for (com.allefen.epg.model.client.Channel channel : library.getLineup()) {
                if (channelName.equals(channel.getChannelNumber()) && channel.getAlias() != null) {
                    return channel.getAlias();
                }
            }
        }
        return channelName;
    }

    /** Looks up, in the IR database, the brand of the device's type that carries its brand name. */
    public static void lookupCodeset(Device2 device, AsyncCallback<com.allefen.ir.model.Brand> callback) {
        com.allefen.control.IrCodesetManager.fetchBrandsByDeviceType(device.getCategory(),
                Settings2.get(AppSettings.COUNTRY_ISO_CODE), true, new BrandMatchCallback(device.getBrand(), callback));
    }

    /**
     * The channel to tune to when the pad opens: the ads waterfall of the auto tune-in slot picks
     * a provider, whose channel reaches the callback.
     */
    public static void fetchAutoTuneIn(int contextId, AsyncCallback callback) {
        com.allefen.ads.AdWaterfallLoader loader = new com.allefen.ads.AdWaterfallLoader(Settings2.get(AppSettings.APP_CONTEXT),
                com.allefen.ads.AdPlacement.REMOTE, com.allefen.ads.AdType.REMOTE_SKIN);
        loader.loadWaterfall(String.valueOf(contextId), com.allefen.ad.AdUnitType.AUTO_TUNE_IN,
                Settings2.get(AppSettings.COUNTRY_ISO_CODE), new AdProviderCallback(contextId, loader, callback));
    }

    /** Tunes to the auto tune-in channel after the delay, off the main thread. */
    public static void autoTuneChannel(com.allefen.epg.model.client.Channel channel, int contextId, long delayMillis, String brand, String model) {
        ThreadManager.postNonUiDelayed(TAG, "auto tune in", new AutoTuneChannelRunnable(channel, contextId, brand, model), delayMillis);
    }

    /** Reports an auto tune-in that did not tune, with why. */
    public static void reportAutoTune(int contextId, String channelNumber, String callsign, String model, String brand, String reason) {
        new com.allefen.analytics.AnalyticsEvent().setEventId(251).setContextId(contextId).setChannelNumber(channelNumber)
                .setChannel(callsign).setModel(model).setBrand(brand).setReason(reason).send();
    }

    /** Adds the device to the activity as its audio device (mode 0). */
    public static void addDeviceToActivity(ActivityControl activity, Device2 device) {
        activity.addDevice(device, null, new Integer[]{0});
    }

    /** The activity's tuner: its set-top box (type 2) or, without one, its type 20 device. */
    public static Device2 getTuner(ActivityControl activity) {
        Device2 tuner = getDeviceOfType(activity, 2);
        return tuner != null ? tuner : getDeviceOfType(activity, 20);
    }

    /** The tune-in and reminder overlays laid over a tapped tile, by layout id; one of each at a time. */
    public static final java.util.Map<Integer, View> overlayViews = new java.util.HashMap<>();

    /** Takes the tile overlays off their tiles. */
    public static void hideOverlays() {
        for (View overlay : overlayViews.values()) {
            if (overlay.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) overlay.getParent()).removeView(overlay);
            }
        }
    }

    /** A screen that starts without overlays takes any left on tiles off. */
    public static void setOverlayShown(boolean shown) {
        if (!shown) {
            hideOverlays();
        }
    }

    /** Lets go of a destroyed screen's views: their backgrounds and children. */
    public static void releaseView(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof android.view.ViewGroup && !(view instanceof android.widget.AdapterView)) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseView(group.getChildAt(i));
            }
            group.removeAllViews();
        }
    }

    /** True when the app may read the phone's accounts (for the Google sign-in footer). */
    public static boolean hasAccountsPermission(Context context) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.GET_ACCOUNTS)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Haptic feedback for a key sent from the pad. */
    public static void notifyCommandSent(Context context) {
        vibrate(context);
    }

    /** Tells the user that the cloud cannot be reached. */
    public static void showOfflineMessage(Activity activity) {
        android.widget.Toast.makeText(activity, StringIds.no_internet, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** A short buzz when a test key is sent. */
    public static void vibrate(Context context) {
        android.os.Vibrator vibrator = (android.os.Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(50);
        }
    }

    /** True when the phone can send IR itself, so a device can also be set up as an IR one. */
    public static boolean isIrSetupEnabled(Bundle args) {
        return ProntoManager.isIrSupportedDevice();
    }

    /**
     * Opens the feedback form for a brand, device and key that no code worked for; the form goes
     * back to the given screen.
     */
    public static void openFeedback(Activity activity, String brand, String device, String command, Bundle args, String backClazz) {
        Bundle b = args == null ? new Bundle() : new Bundle(args);
        b.putString("feedback_brand", brand);
        b.putString("feedback_device", device);
        b.putString("feedback_command", command);
        b.putString("passbackFragmentClazz", backClazz);
        com.allefen.navigation.FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity) activity,
                "com.allefen.settings.ui.FeedbackFragment", b);
    }

    /**
     * No code worked for the device: the feedback form opens with the brand, the device, the key
     * and the codesets tried.
     */
    public static void showSetupFailedScreen(Activity activity, String brand, String device, String command, String model,
                                             String codesetsTried, Bundle args, String backClazz) {
        Bundle b = args == null ? new Bundle() : new Bundle(args);
        b.putString("feedback_model", model);
        b.putString("testedCodeset", codesetsTried);
        openFeedback(activity, brand, device, command, b, backClazz);
    }

    /** True when the device's codes include inputs to switch to. */
    public static boolean hasInputCodes(DeviceInfo device) {
        return device != null && device.getInputs() != null && device.getInputs().length > 0;
    }

    public static boolean isMarshmallowOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public static boolean hasLocationPermission(Context context) {
        return android.support.v4.content.ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the location permission; the answer comes to the activity under request code 0. */
    public static void requestLocationPermission(Activity activity) {
        android.support.v4.app.ActivityCompat.requestPermissions(activity,
                new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 0);
    }

    // ---- setup: countries and providers ----

    /** The country's config as saved under "config_legacy": the Country as JSON. */
    public static String getLegacyConfig(Country country) {
        return country == null ? null : GsonProvider.getGson().toJson(country);
    }

    /** A country code as an upper-case ISO code. */
    public static String toIsoCode(String countryCode) {
        return countryCode == null ? null : countryCode.toUpperCase(java.util.Locale.US);
    }

    /** Providers are offered from a curated list (popular providers first) in India. */
    public static boolean usesCuratedProviders() {
        return Settings2.get(AppSettings.COUNTRY_ISO_CODE) == com.allefen.common.CountryCode.IN;
    }

    /** The country's name in the user's language, else its own name. */
    public static String getCountryDisplayName(Context context, Country country) {
        String name = new java.util.Locale("", country.getCountryCode()).getDisplayCountry();
        return TextUtils.isEmpty(name) || name.equalsIgnoreCase(country.getCountryCode()) ? country.getCountryName() : name;
    }

    /** The label of the place providers are looked up for: the country's name. */
    public static String getLocationLabel(Context context, Country country) {
        return getCountryDisplayName(context, country);
    }

    /** True when some device of the room has IR codes. */
    public static boolean hasDeviceCodes(RoomControl room) {
        if (room != null) {
            for (Device2 device : ControlManager.getRoomDevices(room)) {
                if (device.getCodesets() != null && !device.getCodesets().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the app runs on a TV (the UI mode is television). */
    public static boolean isTvDevice() {
        android.app.UiModeManager uiModeManager = (android.app.UiModeManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /** True on an NVIDIA Shield, which gets the full settings list although it is a TV. */
    public static boolean isShieldDevice() {
        return android.os.Build.MODEL != null && android.os.Build.MODEL.toUpperCase(Locale.US).startsWith("SHIELD");
    }

    /** True on Android TV (leanback) devices. */
    public static boolean isAndroidTv() {
        return Settings2.get(AppSettings.APP_CONTEXT).getPackageManager().hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK);
    }

    /** Google sign-in is offered only where Google Play services are available. */
    public static boolean isGoogleLoginEnabled() {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(Settings2.get(AppSettings.APP_CONTEXT)) == ConnectionResult.SUCCESS;
        } catch (IllegalStateException e) {
            // thrown when the app declares no Google Play services version
            return false;
        }
    }

    /** A device name as shown: translated when the app has a string named after it. */
    public static String getDisplayLabel(Context context, String name) {
        return resolveProviderName(name, context.getPackageName(), context.getResources());
    }

    /** A provider name, translated when the app has a string named after it. */
    public static String resolveProviderName(String name, String packageName, Resources resources) {
        if (name == null) {
            return null;
        }
        int id = resources.getIdentifier(name.toLowerCase(java.util.Locale.US).replaceAll("[^a-z0-9_]", "_"), "string", packageName);
        return id != 0 ? resources.getString(id) : name;
    }

    /** A short tip under the country row telling what the country is for. */
    public static void showOnboardingTip(Context context, View anchor) {
        android.widget.Toast.makeText(context, com.allefen.ui.R.string.setup_country_tip, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** The device type whose name (as getDeviceTypeName gives it) is this label; 0 if none. */
    public static int getDeviceType(String label, Context context) {
        for (int type = 1; type <= 25; type++) {
            String name = getDeviceTypeName(context, type);
            if (!name.isEmpty() && name.equals(label)) {
                return type;
            }
        }
        return 0;
    }

    // ---- home tabs ----

    /** The home screen's activity is the app's front activity from now on. */
    public static void initHomeScreen(android.support.v4.app.FragmentActivity activity) {
        AppNavigator.currentActivity = activity;
    }

    /** The locale the cached guide content was fetched in; the first time, the current one. */
    public static Locale getLastLocale() {
        String tag = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT))
                .getString("last_locale", null);
        if (tag == null) {
            setLastLocale(Locale.getDefault());
            return Locale.getDefault();
        }
        return Locale.forLanguageTag(tag);
    }

    public static void setLastLocale(Locale locale) {
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit()
                .putString("last_locale", locale.toLanguageTag()).apply();
    }

    /** The always-on remote's offer while it is up. */
    static AlertDialog alwaysOnDialog;

    /** Offers the always-on remote; the buttons answer MessageHandler with 101 (later) or 102 (ok). */
    public static void showAlwaysOnPrompt(android.support.v4.app.FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        android.content.SharedPreferences preferences = activity.getSharedPreferences("QuickWidgetPreferences", Context.MODE_PRIVATE);
        MessageHandler handler = new MessageHandler();
        android.widget.CheckBox neverShow = new android.widget.CheckBox(activity);
        neverShow.setText(com.allefen.ui.R.string.always_on_never_show);
        neverShow.setOnCheckedChangeListener(new AlwaysOnCheckListener(preferences));
        alwaysOnDialog = new AlertDialog.Builder(activity)
                .setMessage(StringIds.always_on_helper_text)
                .setView(neverShow)
                .setPositiveButton(StringIds.ok, new AlwaysOnConfirmListener(preferences, neverShow, handler))
                .setNegativeButton(StringIds.later, new AlwaysOnDialogListener(preferences, handler))
                .setOnDismissListener(new ClearDialogListener())
                .show();
    }

    /** The sports page of a push, told which show it is for. */
    public static String buildSportsUrl(Context context, String url, String sportShowId) {
        return Uri.parse(url).buildUpon().appendQueryParameter("showid", sportShowId).build().toString();
    }

    private static boolean videoPlaying;
    private static boolean videoClicked;
    private static boolean videoWallActive;

    /** The cloud identifies show cards by episode (schedule) ids rather than by event ids. */
    public static boolean useEpisodeIds() {
        return true;
    }

    /** Program details are asked for by the id passed in, not by the separate show id. */
    public static boolean usesShowIdParam() {
        return !useEpisodeIds();
    }

    /** Streaming rows and inline videos play only where streaming programs are switched on. */
    public static boolean isStreamingEnabled() {
        return Settings2.getOrDefault(AppConstants.STREAMING_PROGRAM_ENABLED, false);
    }

    /** The native player plays the MP4 links (the video view needs API 16 or later). */
    public static boolean isNativePlayerSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN;
    }

    /** The video wall plays the next card by itself wherever streaming is on. */
    public static boolean isAutoPlayEnabled() {
        return isStreamingEnabled();
    }

    public static void setVideoPlaying(boolean playing) {
        videoPlaying = playing;
    }

    public static void setVideoClicked(boolean clicked) {
        videoClicked = clicked;
    }

    public static void setVideoWallActive(boolean active) {
        videoWallActive = active;
    }

    /** True while the app is laid out in landscape. */
    public static boolean isLandscapeMode() {
        return Settings2.get(AppSettings.APP_CONTEXT).getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Keeps the current activity in its present orientation, or lets the sensor turn it again. */
    public static void lockOrientation(boolean lock) {
        Activity activity = AppNavigator.currentActivity;
        if (activity != null) {
            activity.setRequestedOrientation(lock ? android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED
                    : android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /** Hides the status and navigation bars until the user swipes them back. */
    public static void applyImmersiveMode(Activity activity, View decorView) {
        if (activity == null || decorView == null) {
            return;
        }
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** A genre in the user's language: the string resource named after it, else the genre as given. */
    public static String localizeGenre(String genre, Context context) {
        if (TextUtils.isEmpty(genre) || context == null) {
            return genre;
        }
        String name = "genre_" + genre.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", "_");
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return resId == 0 ? genre : context.getString(resId);
    }

    /** Sharing needs an app that takes a plain-text send. */
    public static boolean isShareSupported() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        return !context.getPackageManager().queryIntentActivities(send, 0).isEmpty();
    }

    /** The view as drawn now, or null before it has been laid out. */
    public static android.graphics.Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    public static android.graphics.drawable.Drawable getImageDrawable(android.widget.ImageView imageView) {
        return imageView == null ? null : imageView.getDrawable();
    }

    public static void shareAiring(com.allefen.content.model.ProgramAiring airing, Activity activity) {
        shareAiring((android.graphics.Bitmap) null, airing, activity);
    }

    public static void shareAiring(android.graphics.drawable.Drawable drawable, com.allefen.content.model.ProgramAiring airing,
                                   Activity activity) {
        android.graphics.Bitmap bitmap = drawable instanceof android.graphics.drawable.BitmapDrawable
                ? ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() : null;
        shareAiring(bitmap, airing, activity);
    }

    /**
     * Shares an airing through WhatsApp: the show's title, its channel and start time, and the
     * show's picture when one is given.
     */
    public static void shareAiring(android.graphics.Bitmap bitmap, com.allefen.content.model.ProgramAiring airing,
                                   Activity activity) {
        if (airing == null || activity == null) {
            return;
        }
        StringBuilder text = new StringBuilder(airing.getProgram().getFullTitle() == null
                ? String.valueOf(airing.getProgram().getTitle()) : airing.getProgram().getFullTitle());
        com.allefen.epg.model.client.Schedule schedule = airing.getSchedule();
        if (schedule != null) {
            text.append(" - ").append(schedule.getCallsign()).append(' ').append(schedule.getChannelNumber());
            if (schedule.getStartTime() != null) {
                text.append(", ").append(java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT,
                        java.text.DateFormat.SHORT).format(schedule.getStartTime()));
            }
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setPackage("com.whatsapp");
        share.putExtra(Intent.EXTRA_TEXT, text.toString());
        share.setType("text/plain");
        if (bitmap != null) {
            String path = android.provider.MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    airing.getProgram().getTitle(), null);
            if (path != null) {
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                share.setType("image/*");
            }
        }
        try {
            activity.startActivity(share);
        } catch (android.content.ActivityNotFoundException e) {
            Logger2.error(TAG, "share airing", e);
        }
    }

    /** A channel number without its leading zeros: "007" becomes "7", "0" stays "0". */
    public static String normalizeChannelNumber(String channelNumber) {
        if (channelNumber == null) {
            return null;
        }
        String trimmed = channelNumber.trim().replaceAll("^0+(?=.)", "");
        return trimmed;
    }

    /** The key press felt before a tune. */
    public static void prepareChannelChange(Context context) {
        vibrate(context);
    }

    /**
     * Tunes the room's set-top box: each digit of the channel (a "." for a sub-channel) goes to
     * the box as its button command, on the IR thread.
     */
    public static void changeChannel(Context context, String channelNumber, String channelId, int contextId) {
        Device2 setTopBox = getSetTopBox(ControlManager.instance.getCurrentRoom());
        if (TextUtils.isEmpty(channelNumber) || setTopBox == null) {
            Logger2.debug(TAG, "no channel or no set-top box to tune " + channelId);
            return;
        }
        sendChannelDigits(context, setTopBox, channelNumber);
    }

    /** Reports a tune: event 251 with where it came from and the channel's callsign. */
    public static void trackChannelChange(int contextId, int source, String callsign) {
        new com.allefen.analytics.AnalyticsEvent().setEventId(251).setContextId(contextId)
                .setSource(String.valueOf(source)).setChannel(callsign).send();
    }

    /** Tells the user which channel is being tuned, next to the view that asked for it. */
    public static void showChannelChangeFeedback(Context context, View anchor, String channel, String callsign, int contextId) {
        String label = TextUtils.isEmpty(callsign) ? channel : channel + " " + callsign;
        android.widget.Toast.makeText(context, label, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Keeps a streaming video the wall started in the continue-watching list. */
    public static void reportAiring(com.allefen.content.model.ProgramAiring airing, String title, String deepLink,
                                    com.allefen.ui.model.CWStreamingVideoProgram streamingProgram) {
        if (streamingProgram == null || airing == null) {
            return;
        }
        Logger2.debug(TAG, "continue watching " + title + " " + deepLink);
        streamingProgram.setProgramDetails(airing.getProgram());
        com.allefen.ui.listing.ContinueWatchingStore.saveVideo(streamingProgram, new ContinueWatchingSaveCallback());
    }

    /** A channel number as shown to the user: without leading zeros ("007" is 7, "002.1" is 2.1). */
    public static String formatChannelNumber(String channelNumber) {
        if (channelNumber == null) {
            return "";
        }
        int start = 0;
        while (start < channelNumber.length() - 1 && channelNumber.charAt(start) == '0'
                && Character.isDigit(channelNumber.charAt(start + 1))) {
            start++;
        }
        return channelNumber.substring(start);
    }

    // ---- ribbons ----

    /** No ads where the interstitials are off too (AdRequestUtils): China. */
    public static boolean isAdsDisabled() {
        return Settings2.get(AppSettings.COUNTRY_ISO_CODE) == com.allefen.common.CountryCode.CN;
    }

    /** The YouTube rows need the YouTube app to play in. */
    public static boolean isYouTubeSupported() {
        return isPackageInstalled("com.google.android.youtube");
    }

    /** The channels of a lineup that the user has not cut from it. */
    public static int countEnabledChannels(List<com.allefen.epg.model.client.Channel> lineup) {
        int count = 0;
        for (com.allefen.epg.model.client.Channel channel : lineup) {
            if (!channel.isCut()) {
                count++;
            }
        }
        return count;
    }

    /** The live tab offers the guide setup where there is none: the phone app (PSR) does. */
    public static boolean isSetupGuideEnabled() {
        return Settings2.get(AppSettings.PEEL_APP_TYPE) == com.allefen.settings.AppType.PSR;
    }

    /** Fills in the airings' full program details on a background thread, then calls back with them. */
    public static void loadProgramDetails(List<com.allefen.content.model.ProgramAiring> airings, AsyncCallback callback) {
        ThreadManager.submitTask(TAG, "program details", new AiringDetailsLoadTask(airings, callback));
    }

    /**
     * True when the permission is granted. Otherwise it is asked for; when the user turned it down
     * before and explain is set, the rationale dialog is shown instead.
     */
    public static boolean checkPermission(android.support.v4.app.FragmentActivity activity, String permission, boolean explain, AlertDialog.Builder rationale) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (explain && rationale != null && android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            rationale.show();
        } else {
            android.support.v4.app.ActivityCompat.requestPermissions(activity, new String[]{permission}, 0);
        }
        return false;
    }

    /** The devices of the current room, as the input configuration lists them. */
    public static List<Device2> loadDevices() {
        return new ArrayList<>(ControlManager.getRoomDevices(ControlManager.instance.getCurrentRoom()));
    }

    /** Whether the activity switches the device (by its id) to an input: the device is one of the activity's. */
    public static boolean isInputSwitchable(ActivityControl activity, String deviceId) {
        if (activity != null && activity.getDevices() != null) {
            for (Device2 device : activity.getDevices()) {
                if (device != null && device.getDeviceId().equals(deviceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A TiVo set-top box (a TiVo Mini has no tuner of its own) in the activity. */
    public static boolean isSpecialDevice(ActivityControl activity) {
        Device2 tuner = getTuner(activity);
        return tuner != null && "TiVo".equalsIgnoreCase(tuner.getBrand());
    }

    /** A TV activity that also runs a set-top box: its tab reads "TV + STB". */
    public static boolean isHybridDevice(ActivityControl activity) {
        Device2 main = activity.getDevice(1);
        return main != null && main.getData().getDeviceType() == 1 && getDeviceOfType(activity, 2) != null;
    }

    /** A projector activity that also runs a set-top box: its tab reads "Projector + STB". */
    public static boolean isDualDevice(ActivityControl activity) {
        Device2 main = activity.getDevice(1);
        return main != null && main.getData().getDeviceType() == 10 && getDeviceOfType(activity, 2) != null;
    }

    /**
     * The rank of a pad tab: activity tabs (0) first, then device tabs (1), each by device type,
     * then the custom remote (2).
     */
    public static int getTabPriority(int tabType, Object item) {
        int deviceType = 0;
        if (item instanceof ActivityControl && ((ActivityControl) item).getDevice(1) != null) {
            deviceType = ((ActivityControl) item).getDevice(1).getData().getDeviceType();
        } else if (item instanceof Device2) {
            deviceType = ((Device2) item).getCategory();
        }
        return tabType * 100 + deviceType;
    }

    /** The home tabs open on the streaming tab (the stored tab destination). */
    public static boolean isStreamingFirst() {
        return "streaming".equalsIgnoreCase(PrefsUtils.getString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest"));
    }

    /** The analytics source of a tune or an ad: the context id it came from. */
    public static String getSource(int contextId) {
        return String.valueOf(contextId);
    }

    /** Tunes through the given activity's tuner; without an activity, through the room's set-top box. */
    public static void tuneWithControl(Context context, ActivityControl activity, String channelNumber, String channelId, int contextId,
                                       AsyncCallback callback) {
        Device2 tuner = activity != null ? getTuner(activity) : null;
        if (tuner == null) {
            changeChannel(context, channelNumber, channelId, contextId);
        } else {
            sendChannelDigits(context, tuner, channelNumber);
        }
        if (callback != null) {
            callback.complete(tuner != null || activity == null, channelId, null);
        }
    }

    /** Each digit of the channel (a "." for a sub-channel) goes to the box as its button, then Enter. */
    private static void sendChannelDigits(Context context, Device2 tuner, String channelNumber) {
        for (char c : channelNumber.toCharArray()) {
            if (Character.isDigit(c) || c == '.') {
                sendCommand(context, c == '.' ? "Dot" : String.valueOf(c), tuner.getDeviceId());
            }
        }
        sendCommand(context, "Enter", tuner.getDeviceId());
    }

    /** A tune from the guide: the recently watched lists reload. */
    public static void markChannelWatched(Context context) {
        if (shouldUpdateLastChannel()) {
            android.support.v4.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("RecentlyWatchedChannels"));
        }
    }

    /** Leaving the custom remote for a tune: the room goes back to its first activity. */
    public static void clearCustomRemoteFlag(android.support.v4.app.FragmentActivity activity) {
        RoomControl room = ControlManager.instance.getCurrentRoom();
        if (room != null) {
            room.canChangeTo(0);
        }
    }

    /** The login footer shows under the ribbons in the full app only. */
    public static boolean isLoginFooterEnabled() {
        return !isLiteMode();
    }

    /** A device needs its inputs set up when it has input codes. */
    public static boolean needsInputSetup(DeviceInfo device) {
        return hasInputCodes(device);
    }

    public static boolean isRightToLeft(Context context, Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The device the watch button drives: the activity's tuner, else its first device. */
    public static Device2 getCurrentDevice(ActivityControl activity) {
        if (activity == null) {
            return null;
        }
        Device2 tuner = getTuner(activity);
        Device2[] devices = activity.getDevices();
        return tuner != null ? tuner : devices != null && devices.length > 0 ? devices[0] : null;
    }

    /** An activity is locked to its input when it has no input switching of its own. */
    public static boolean isLocked(ActivityControl activity) {
        return !hasInputTypes(activity);
    }

    /** The activity's current device is reached over the network rather than IR. */
    public static boolean isRfDevice(ActivityControl activity, Context context) {
        Device2 device = getCurrentDevice(activity);
        return device != null && "IP".equals(device.getConnectionType());
    }

    public static boolean supportsInputSwitch(ActivityControl activity, Context context) {
        Device2 device = getCurrentDevice(activity);
        return device != null && isInputSwitchable(activity, String.valueOf(device.getId()));
    }

    /** The commands the app offers for a device type, comma separated; null for a type with none. */
    public static String getCommands(Context context, int type) {
        List<String> commands = DeviceNames.codeMaps.get(type);
        return commands == null ? null : android.text.TextUtils.join(",", commands);
    }

    /** A device is driven over IP when it is a network device. */
    public static boolean isIpDevice(DeviceInfo device) {
        return isNetworkDevice(device);
    }

    /** A dialog text size in dp, from the dimension resource. */
    public static float getScaledTextSize(Context context, int dimenRes) {
        Resources resources = context.getResources();
        return resources.getDimension(dimenRes) / resources.getDisplayMetrics().density;
    }

    /** The IR code test screen, for the device's brand and code sets. */
    public static void startTestIr(Context context, Device2 device, String brand, String codesetList, String command) {
        Bundle bundle = new Bundle();
        bundle.putString("id", device.getDeviceId());
        bundle.putString("cmd", command);
        bundle.putString("brand", brand);
        bundle.putSerializable("codesetlist", codesetList);
        bundle.putInt("curCodeset", device.getData().getCodesetId());
        com.allefen.navigation.FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity) context,
                com.allefen.settings.ui.IrCodesetTestFragment.class.getName(), bundle);
    }

    /** The IR learning screen for the device's command. */
    public static void startLearnIr(Context context, Device2 device, String command) {
        Bundle bundle = new Bundle();
        bundle.putString("id", device.getDeviceId());
        bundle.putString("cmd", command);
        com.allefen.navigation.FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity) context,
                com.allefen.settings.ui.IrLearningFragment2.class.getName(), bundle);
    }

    /**
     * A command the device does not answer: the troubleshoot dialog offers to test the brand's
     * other code sets that have it, or to learn it.
     */
    public static void findIrCommand(android.support.v4.app.FragmentActivity activity, Device2 device, com.allefen.ir.model.Brand brand,
                                     String command, List<com.allefen.ir.model.IrCodeset> codesets, AsyncCallback callback) {
        StringBuilder codesetList = new StringBuilder();
        if (codesets != null) {
            for (com.allefen.ir.model.IrCodeset codeset : codesets) {
                codesetList.append(codesetList.length() == 0 ? "" : ",").append(codeset.getId());
            }
        }
        android.widget.LinearLayout layout = new android.widget.LinearLayout(activity);
        android.widget.ListView list = new android.widget.ListView(activity);
        list.setAdapter(new android.widget.ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[]{activity.getString(StringIds.remote_ir_code_test_title), activity.getString(StringIds.learn_new_code)}));
        list.setOnItemClickListener(new CodesetItemClickListener(command, device, brand != null ? brand.getBrandName() : null,
                codesetList.toString(), activity));
        layout.addView(list);
        ThreadManager.postMain(TAG, "troubleshoot dialog", new TroubleshootDialogRunnable(activity,
                layout, android.view.LayoutInflater.from(activity), callback));
    }

    /** Asks before switching the pad; the answer reaches the callback as success or failure. */
    public static void showProgressDialog(Context context, boolean cancelable, AsyncCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(StringIds.please_wait)
                .setCancelable(cancelable)
                .setPositiveButton(StringIds.ok, new DialogAnswerListener(callback, true))
                .setNegativeButton(StringIds.cancel, new DialogAnswerListener(callback, false))
                .show();
    }

    /**
     * The model-number dialog of a device (its model number is kept in the device tag): the
     * number typed is stored for the device and handed to the callback.
     */
    public static void handleDeviceAction(ActivityControl activity, DeviceInfo device, android.support.v4.app.FragmentActivity context,
                                          int contextId, AsyncCallback callback) {
        android.widget.EditText input = new android.widget.EditText(context);
        input.setText(device.getTag());
        new AlertDialog.Builder(context)
                .setTitle(StringIds.model_number)
                .setMessage(StringIds.edit_model_number_dialog_message)
                .setView(input)
                .setPositiveButton(StringIds.ok, new ModelNumberSaveListener(device, input, callback))
                .setNegativeButton(StringIds.cancel, null)
                .show();
    }

    /** The input setup screen for the activity of the current room. */
    public static void showInputSetup(ActivityControl activity, android.support.v4.app.FragmentActivity context) {
        Bundle args = new Bundle();
        args.putString("activity_id", activity.getDescription());
        args.putString("room", ControlManager.instance.getCurrentRoom().getRoomData().getId());
        com.allefen.navigation.FragmentNavigator.addFragmentToBackStackDefault(context,
                com.allefen.settings.ui.InputSetupFragment.class.getName(), args);
    }

    /**
     * The volume dialog has given the activity its volume device: that is kept, and its inputs are
     * set up unless that is done or was skipped.
     */
    public static void checkActivitySetup(ActivityControl activity, android.support.v4.app.FragmentActivity context) {
        Device2 tuner = getTuner(activity);
        if (tuner != null && needsInputSetup(tuner.getData()) && !isInputConfigured(activity, context)) {
            showInputSetup(activity, context);
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(inputKey(activity, "volume"), true).apply();
    }

    /** A query to a device on the local network: the url format takes its host and port. */
    public static void sendRequest(String urlFormat, String host, int port, java.util.Map<String, String> params,
                                   AsyncCallback<java.util.Map<String, String>> callback) {
        ThreadManager.postNonUi(TAG, "device request", new RokuQueryTask(String.format(Locale.US, urlFormat, host, port), params, callback));
    }

    /** The troubleshoot dialog is gone; its callback was answered when it was shown. */
    public static void handleDismiss(AsyncCallback callback) {
        troubleshootDialog = null;
    }

    /** What the phone offers the remote, read when the home screen starts. */
    private static com.allefen.util.DeviceInfo phoneInfo;

    public static void setDeviceInfo(com.allefen.util.DeviceInfo info) {
        phoneInfo = info;
    }

    public static com.allefen.util.DeviceInfo getDeviceInfo() {
        if (phoneInfo == null) {
            phoneInfo = com.allefen.util.DeviceInfo.from(Settings2.get(AppSettings.APP_CONTEXT));
        }
        return phoneInfo;
    }

    /** A custom remote of IR buttons needs the phone's own IR emitter. */
    public static boolean isSupported(com.allefen.util.DeviceInfo info) {
        return info != null && info.hasIrEmitter();
    }

    /**
     * A sound device (receiver, soundbar, speaker) joined the room: each activity of the room
     * that has no sound device yet takes it as its volume device.
     */
    public static void checkAvrSetup(RoomControl room, android.support.v4.app.FragmentActivity context) {
        if (room == null || room.getActivities() == null) {
            return;
        }
        Device2 soundDevice = null;
        for (Device2 device : ControlManager.getRoomDevices(room)) {
            if (isSoundDevice(device)) {
                soundDevice = device;
            }
        }
        if (soundDevice == null) {
            return;
        }
        for (ActivityControl activity : room.getActivities()) {
            boolean hasSound = false;
            for (Device2 device : activity.getDevices()) {
                hasSound |= isSoundDevice(device);
            }
            if (!hasSound) {
                setVolumeDevice(activity, soundDevice);
            }
        }
    }

    /**
     * A receiver or switch now sits between the set-top box and the TV: the watch-TV activity's
     * inputs are set up again unless that is done or was skipped.
     */
    public static void setupAudioReceiver(RoomControl room, android.support.v4.app.FragmentActivity context) {
        ActivityControl activity = getStbActivity(room);
        if (activity != null && !isInputSetupDone(activity, context) && !isInputConfigSkipped(activity, context)) {
            showInputSetup(activity, context);
        }
    }

    /** The always-on prompt was put off: it is offered again on a later start. */
    public static void onAlwaysOnDismissed(android.support.v4.app.FragmentActivity activity) {
        Logger2.debug(TAG, "always-on prompt put off");
    }

    /** The always-on prompt was accepted: the notification remote goes up. */
    public static void handleAlwaysOnChoice(Context context, boolean fromSettings) {
        setNotificationEnabled(true);
        updateNotificationWidget(context, true);
    }

    /** True while the notification remote is expanded or in use; the always-on remote then stays away. */
    private static boolean notificationActive = false;

    /**
     * Sort position of an activity in the widgets: base plus its place among the current room's
     * activities. An activity that is not in the room (the custom remote entry) comes last.
     */
    public static int getActivityIndex(int base, ActivityControl activity) {
        RoomControl room = ControlManager.instance.getCurrentRoom();
        ActivityControl[] activities = room == null ? null : room.getActivities();
        if (activities == null) {
            return base;
        }
        for (int i = 0; i < activities.length; i++) {
            if (activities[i] == activity) {
                return base + i;
            }
        }
        return base + activities.length;
    }

    /**
     * The widgets' label of an activity: the type name of its main device, after the brand when
     * withBrand is set; the activity name when it has no device.
     */
    public static String getActivityLabel(ActivityControl activity, boolean withBrand) {
        if (activity == null) {
            return "";
        }
        Device2 device = activity.getDevice(1);
        if (device == null) {
            Device2[] devices = activity.getDevices();
            device = devices != null && devices.length > 0 ? devices[0] : null;
        }
        if (device == null) {
            return activity.getName();
        }
        String label = getDeviceTypeName(Settings2.get(AppSettings.APP_CONTEXT), device.getData().getDeviceType());
        String brand = device.getData().getBrand();
        return withBrand && !TextUtils.isEmpty(brand) ? brand + " " + label : label;
    }

    /** One room or none: the widgets hide their room switch. */
    public static boolean isSingleRoom() {
        return ControlManager.getRoomCount() <= 1;
    }

    /** Receivers, soundbars and home theaters (types 5, 13, 23) carry the volume. */
    public static boolean isSoundDevice(Device2 device) {
        int type = device.getData().getDeviceType();
        return type == 5 || type == 13 || type == 23;
    }

    /** The always-on remote setting; on unless turned off. */
    public static boolean isAlwaysOnEnabled() {
        return Settings2.getOrDefault(AppConstants.ALWAYS_ON_ENABLED, true);
    }

    /** Turns the always-on remote on or off, starting or stopping its service. */
    public static void setAlwaysOnWidgetEnabled(Context context, boolean enabled) {
        com.allefen.settings.ui.WidgetSettings.setAlwaysOnEnabled(enabled);
        updateAlwaysOnService(context, enabled);
    }

    /** Whether the always-on handle is on screen (false while the notification or panel is open). */
    public static void setAlwaysOnWidgetShown(boolean shown) {
        Settings2.set(AppConstants.ALWAYS_ON_VISIBLE, shown);
    }

    /** The always-on remote is held back while the notification remote is active. */
    public static boolean isAlwaysOnSuppressed() {
        return notificationActive;
    }

    public static void setNotificationActive(boolean active) {
        notificationActive = active;
    }

    /** Test mode shows the always-on remote whatever holds it back. */
    public static boolean isAlwaysOnOverride() {
        return Settings2.getOrDefault(AppSettings.TEST_MODE, false);
    }

    /** Has the always-on widget service update the remote, starting it if needed, or stops it. */
    public static void updateAlwaysOnService(Context context, boolean start) {
        Intent intent = new Intent(context, tv.peel.widget.WidgetService.class);
        if (start) {
            intent.setAction("com.allefen.widget.alwayson.UPDATE");
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    /** An accelerometer reading (x, y, z in m/s2) of a phone lying flat, face up or down. */
    public static boolean isLaidFlat(float[] values) {
        return Math.abs(values[2]) > 9.0f && Math.abs(values[0]) < 1.5f && Math.abs(values[1]) < 1.5f;
    }

    /**
     * Makes the device the activity's volume (audio) device; a device that is already the
     * activity's control device keeps that role too.
     */
    public static void setVolumeDevice(ActivityControl activity, Device2 device) {
        Integer[] modes = activity.getModes(device);
        modes = modes != null && java.util.Arrays.asList(modes).contains(1) ? new Integer[]{1, 0} : new Integer[]{0};
        // the device that had the volume keeps only its other roles, so saving it again keeps the new one
        for (Device2 d : activity.getDevices()) {
            Integer[] had = activity.getModes(d);
            if (d != device && had != null && java.util.Arrays.asList(had).contains(0)) {
                activity.removeDevice(d, activity.getInput(d), java.util.Arrays.asList(had).contains(1) ? new Integer[]{1} : new Integer[0]);
            }
        }
        for (Device2 d : activity.getDevices()) {
            if (d.getData().getModel().equals(device.getData().getModel())) {
                activity.removeDevice(device, activity.getInput(device), modes);
                return;
            }
        }
        activity.addDevice(device, null, modes);
    }

    /** Removes the control room and the content room(s) bound to it. */
    public static void removeRoom(RoomControl room) {
        String controlId = room.getRoomData().getId();
        com.allefen.content.user.User user = com.allefen.content.ContentRoomManager.getUser();
        if (user != null && user.getRooms() != null) {
            for (com.allefen.data.ContentRoom contentRoom : user.getRooms()) {
                if (controlId.equals(contentRoom.getControlId())) {
                    com.allefen.content.ContentRoomManager.removeRoom(contentRoom.getId(), false);
                }
            }
        }
        ControlManager.instance.removeRoom(room);
    }

    /**
     * Shows (true) or stops showing (false) the room's custom remote: "custom_remote_shown" holds
     * the id of the room whose custom remote is showing.
     */
    public static void setCustomRemoteEnabled(RoomControl room, boolean enabled) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
        String roomId = room.getRoomData().getId();
        if (enabled) {
            prefs.edit().putString("custom_remote_shown", roomId).apply();
        } else if (roomId.equals(prefs.getString("custom_remote_shown", null))) {
            prefs.edit().remove("custom_remote_shown").apply();
        }
    }

    /** Writes every room's data (name, activities, custom remote) to the local store. */
    public static void persistChanges() {
        for (RoomControl room : ControlManager.instance.getRooms()) {
            com.allefen.data.DataManager.getInstance().updateRoom(room.getRoomData());
        }
    }

    /** True when an activity of any room switches the device to one of its inputs. */
    public static boolean isInputController(Device2 device) {
        for (RoomControl room : ControlManager.instance.getRooms()) {
            for (ActivityControl activity : room.getActivities()) {
                if (activity.getInput(device) != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when the activity holds an HDMI switch (type 24). */
    public static boolean hasHdmiSwitch(ActivityControl activity, Device2 device) {
        return getDeviceOfType(activity, 24) != null;
    }

    /** Drops the inputs chosen on the activity's devices; the input setup is offered again. */
    public static void clearInputController(ActivityControl activity, Context context) {
        for (Device2 device : activity.getDevices()) {
            if (activity.getInput(device) != null) {
                activity.setInput(device.getData(), null);
            }
        }
        refreshSwitchInputs(activity, context);
    }

    /** The device takes the place of the removed one in the activity's audio slot (mode 0). */
    public static void assignInputController(ActivityControl activity, Device2 device) {
        setVolumeDevice(activity, device);
    }

    /** Drops the inputs chosen on the activity's HDMI switches (type 24). */
    public static void removeSwitchInputs(ActivityControl activity, Context context) {
        for (Device2 device : activity.getDevices()) {
            if (device.getCategory() == 24 && activity.getInput(device) != null) {
                activity.setInput(device.getData(), null);
            }
        }
    }

    /** Forgets that the activity's input setup was skipped or dismissed, so it is asked again. */
    public static void refreshSwitchInputs(ActivityControl activity, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(inputKey(activity, "skipped"))
                .remove(inputKey(activity, "dismissed")).apply();
    }

    /** The room's first activity that holds the device, or null. */
    public static ActivityControl getActivityWithDevice(RoomControl room, Device2 device) {
        for (ActivityControl activity : room.getActivities()) {
            for (Device2 d : activity.getDevices()) {
                if (d.getData().getModel().equals(device.getData().getModel())) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static boolean hasActivityWithDevice(RoomControl room, Device2 device) {
        return getActivityWithDevice(room, device) != null;
    }

    /** The title of a device setup step: the cable/satellite box title, else the device type's name. */
    public static String getSetupTitle(Context context, int deviceType) {
        return deviceType == 2 ? context.getString(StringIds.setup_stb_dialog_title) : getDeviceTypeName(context, deviceType);
    }
}
