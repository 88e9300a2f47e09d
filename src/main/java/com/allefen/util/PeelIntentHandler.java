/*
 * Turns deep links and push payloads into app actions. Silent notifications either refresh an IR
 * codeset or open the deep link as a new task. Device links lead to device setup, the control pad
 * or a room switch, depending on the path and on whether the current room has devices and
 * activities. Provider links refresh or move lineups, content-wall requests go to a
 * ContentWallLoader on a worker, and campaign links become a view intent carrying a hashed id.
 * Several branches also set a flag in "test_prefs" when test mode is on.
 */
package com.allefen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.analytics.AwsV4Signer;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.IrCodesetManager;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.main.Home;
import com.allefen.navigation.AppNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.ui.ControlPadActivity;

import java.util.ArrayList;
import java.util.List;

public class PeelIntentHandler {

    /**
     * Also used by ContentWallLoader and AiringDetailCallback for their log lines.
     */
    static final String TAG = PeelIntentHandler.class.getName();

    public static void handleSilentNotification(Bundle extras, Context context, AsyncCallback callback) {
        Logger2.debug(TAG, "in handleSilentNotifications...");
        // Both url and title must be present, though only url and tracker are read below.
        if (extras.containsKey("url") && extras.containsKey("title")) {
            String path = extras.getString("url");
            Uri deepLink = Uri.parse(path);
            List<String> segments = deepLink.getPathSegments();
            // A first path segment of "codeset" marks an IR codeset push; a path /codeset/123
            // yields codeset id 123. Any other link is opened as an activity.
            if (!segments.isEmpty() && segments.get(0).equals("codeset")) {

                int codesetId;
                try {
                    // A missing second segment or a non-numeric one throws, is caught, and ends
                    // handling after logging.
                    codesetId = Integer.parseInt(segments.get(1));
                } catch (Exception e) {
                    Logger2.error(TAG, TAG, e);
                    Logger2.error(TAG, "cannot get valid codeset id from: " + deepLink.toString());
                    return;
                }
                String action = deepLink.getQueryParameter("action");
                // Refresh runs only outside test mode, and only for action=refresh; in test mode
                // the push is merely recorded in test_prefs.
                if ("refresh".equals(action) && !Settings2.isSet(AppSettings.TEST_MODE))
                    IrCodesetManager.refreshCodeset(codesetId, callback);

                if (Settings2.isSet(AppSettings.TEST_MODE)) {
                    SharedPreferences preferences = context.getSharedPreferences("test_prefs", Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("remote/codeset", true)
                            .apply();
                }

            } else {
                Intent pushIntent = NotificationUtil.createDeepLinkIntent(extras.getString("url"), extras.getString("tracker"));
                // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
                pushIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pushIntent);
            }

        } else {
            Logger2.error(TAG, "bad extras bundle for silent notification as it's missing url and/or title");
        }
    }

    public static void handleDeviceIntent(Activity activity, List<String> segments, Uri deepLink) {
        // In a restricted country having devices is enough, even when the current room has no
        // activity.
        boolean shouldSetup = CountryUtils.isRestrictedCountry();

        // Test mode skips the setup check, so test links always reach the routing below.
        if (!Settings2.isSet(AppSettings.TEST_MODE)) {
            int current = ControlManager.instance.getCurrentRoomDevices().size();

            // without devices, or without a configured room outside customremote, go to device setup
            if ((current <= 0 || !shouldSetup && !ControlManager.hasActivityInCurrentRoom())
                    && (current <= 0 || segments == null || segments.size() <= 0 || !segments.get(0).equals("customremote"))) {
                // For example, with 2 devices, an unrestricted country and no activity in the
                // room, a device link opens setup while a customremote link falls through to its
                // branch.
                Intent intent = new Intent(activity, DeviceSetupActivity.class);
                activity.startActivity(intent);
                return;
            }
        }

        if (segments != null && segments.size() > 0) {
            if (segments.get(0).equals("device")) {
                if (Settings2.isSet(AppSettings.TEST_MODE)) {
                    // Records in test_prefs that a device link arrived, whatever its action.
                    SharedPreferences preferences = activity.getSharedPreferences("test_prefs", Context.MODE_PRIVATE);
                    preferences.edit()
                            .putBoolean("remote/device", true)
                            .apply();
                }
                // {scheme}://device?action=create&type={string}
                // type - If a device type is provided, it is passed on to the control pad.

                String action = deepLink.getQueryParameter("action");
                // Only action=create opens anything; the bundle carries the fromintent and device
                // flags and an optional type for ControlPadActivity.
                if (action != null && action.equalsIgnoreCase("create")) {
                    String deviceType = deepLink.getQueryParameter("type");
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromintent", true);
                    bundle.putBoolean("device", true);

                    if(deviceType != null) {
                        bundle.putString("type", deviceType);
                    }

                    Intent intent = new Intent(activity, ControlPadActivity.class);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                }
            }
            else if (segments.get(0).equals("customremote")) {
                if (Settings2.isSet(AppSettings.TEST_MODE)) {
                    SharedPreferences preferences = activity.getSharedPreferences("test_prefs", Context.MODE_PRIVATE);
                    preferences.edit()
                            .putBoolean("remote/customremote", true)
                            .apply();
                }
                try {
                    // A missing or non-numeric setup parameter makes parseInt throw, which is
                    // caught and logged, so no screen opens.
                    int setup = Integer.parseInt(deepLink.getQueryParameter("setup"));
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromintent", true);
                    bundle.putBoolean("custom_remote", true);
                    bundle.putInt("custom_remote_setup_pos", setup);
                    Intent intent = new Intent(activity, ControlPadActivity.class);
                    intent.putExtra("bundle", bundle);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Logger2.error(TAG, e.getMessage());
                }
            }
            else {
                ContentRoom room = ContentRoomManager.getCurrentRoom();
                // Exactly two segments mean room and device; any other count uses only the first
                // segment as a room id.
                if (segments.size() == 2) {
                    // {scheme}://{roomid}/{deviceid}
                    // roomid - Switch to room with roomid. Launch control pad for deviceid activity.
                    // deviceid - Switch to room with roomid. Launch control pad for deviceid activity.

                    if (room != null && room.getId().equalsIgnoreCase(segments.get(0))) {
                        Logger2.debug(TAG, "\n\n ******* room id matches, no switch needed");
                        // Room ids are compared ignoring case; the device's activity is looked up
                        // only when the link's room is already current, and a null id opens
                        // nothing.
                        String activityId = findActivityIdForDevice(segments.get(1));
                        if (activityId != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("fromintent", true);
                            bundle.putString("activityId", activityId);
                            Intent intent = new Intent(activity, ControlPadActivity.class);
                            intent.putExtra("bundle", bundle);
                            activity.startActivity(intent);
                        }
                    } else {
                        // For a different room only the room switch happens; the control pad is
                        // not opened here.
                        ContentRoomManager.setCurrentRoom(segments.get(0), true, true, null);
                    }
                } else {
                    // {scheme}://{roomid}
                    // roomid - Switch to room with roomid, or show device setup if it is already the current room.
                    if (room != null && room.getId().equalsIgnoreCase(segments.get(0))) {
                        // Posted to the main thread under the Home class name rather than started
                        // directly.
                        ThreadManager.postMain(Home.class.getName(), "show device setup",
                                new DeviceSetupRunnable(activity));
                    } else {
                        ContentRoomManager.setCurrentRoom(segments.get(0), true, true, null);
                    }
                }
            }
        } else if (!Settings2.isSet(AppSettings.TEST_MODE) && ControlManager.hasActivityInCurrentRoom()) {

            // no path: launch control pad for the current room.
            Bundle bundle = new Bundle();
            // Reached only with no path segments, outside test mode, and with an activity in the
            // current room; the bundle carries just the fromintent flag.
            bundle.putBoolean("fromintent", true);
            Intent intent = new Intent(activity, ControlPadActivity.class);
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Returns null when deviceid, the current room or its activities are missing, or when neither
     * pass below finds a match.
     */
    private static String findActivityIdForDevice(String deviceid) {
        if (deviceid == null) {
            Logger2.error(TAG, "deviceid is null, return");
            return null;
        }

        if (ControlManager.instance.getCurrentRoom() == null) {
            Logger2.error(TAG, "current room is null, return");
            return null;
        }

        ActivityControl[] activities = ControlManager.instance.getCurrentRoom().getActivities();
        if (activities == null || activities.length == 0) {
            Logger2.error(TAG, "no activities, return");
            return null;
        }

        // first see if we have a match on the device id
        for (ActivityControl activity : activities) {
            // First pass: the activity whose device at index 1 has an id equal to deviceid
            // ignoring case, e.g. deviceid "42" matches device id 42 through String.valueOf;
            // second pass: the first activity with a "live" scheme.
            if (activity.getDevice(1) != null) {
                if (String.valueOf(activity.getDevice(1).getData().getId()).equalsIgnoreCase(deviceid))
                    return activity.getData().getId();
            }
        }

        // if none, just go to an activity that has a live content source
        for (ActivityControl activity : activities) {
            String[] schemes = activity.getSchemes();
            if (schemes != null)
                for (String scheme : schemes)
                    if ("live".equals(scheme))
                        return activity.getData().getId();
        }

        return null;
    }

    public static void handleProviderIntent(Activity activity, String path, Uri deepLink) {
        String action = deepLink.getQueryParameter("action");
        // Only the path "provider", in any case, is handled; a null path throws.
        if (path.equalsIgnoreCase("provider")) {
            // action=refresh reloads the live lineup for the current room's library.
            if ("refresh".equalsIgnoreCase(action))
                ContentRoomManager.loadLineupLive(ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()),
                        ContentRoomManager.getCurrentRoom(), null);
            else if ("edit".equalsIgnoreCase(action)) {
                // {scheme}://provider?action=edit&from={service id}&to={service id}&mso={mso}&boxtype={box type}

                // without both service ids, open the EPG setup instead
                String fromServiceId = deepLink.getQueryParameter("from");
                String toServiceId = deepLink.getQueryParameter("to");
                if (TextUtils.isEmpty(fromServiceId) || TextUtils.isEmpty(toServiceId)) {
                    // Without both service ids the EPG setup screen opens for the current room
                    // instead of changing any library.
                    AppNavigator.startEpgSetup(activity, ContentRoomManager.getCurrentRoom(), ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()), false);
                } else {
                    // open up all the rooms and compare that serviceid with the libs
                    List<ContentRoom> rooms = getRoomsForLibrary(fromServiceId);
                    if (rooms != null && rooms.size() > 0) {
                        String mso = deepLink.getQueryParameter("mso");
                        String boxtype = deepLink.getQueryParameter("boxtype");
                        // The library moves run off the UI thread; rooms whose library id differs
                        // from fromServiceId are left alone.
                        ThreadManager.postNonUi(TAG, "update lib", new LibraryUpdateRunnable(rooms, toServiceId, mso, boxtype));
                    }
                }
            }
        }

    }

    /**
     * Collects the user's rooms whose live library id equals fromServiceId exactly,
     * case-sensitively; returns an empty list, not null, when none match.
     */
    private static List<ContentRoom> getRoomsForLibrary(String fromServiceId) {
        List<ContentRoom> rooms = new ArrayList<>();
        // get current rooms
        if (ContentRoomManager.getUser().hasRooms()) {
            for (ContentRoom room : ContentRoomManager.getUser().getRooms()) {
                LiveLibrary liveLibrary = ContentRoomManager.getLibraryForRoom(room.getId());
                if (liveLibrary != null && liveLibrary.getId().equals(fromServiceId)) {
                    rooms.add(room);
                }
            }
        }

        return rooms;
    }

    public static void handleContentWall(Bundle extras, AsyncCallback<List<ProgramDetails>> callback) {
        if (extras.containsKey("url")) {
            // Without a url extra nothing is submitted and the callback is never called.
            ThreadManager.submitTask(TAG, "get content wall", new ContentWallLoader(extras, callback));
        }
    }

    public static Intent buildCampaignIntent(Context context, String path) {
        Logger2.debug(TAG, "handleCampaignPath uri: " + path);

        String advertisingId = DeviceUtils.getAdId(Settings2.get(AppSettings.APP_CONTEXT));
        String androidId = CountryUtils.getAndroidId();
        Logger2.debug(TAG, "\nadvertising id: " + advertisingId + " -- android id: " + androidId);

        Intent i = null;
        // Returns null when the Android id is empty or "emulator", or when building the URL
        // throws.
        if (!TextUtils.isEmpty(androidId) && !androidId.equalsIgnoreCase("emulator")) {
            try {
                String url = "https://target-client.campaigns.example/target/get/campaignForUser/";
                // The URL's last path segment is the SHA-256 hex of androidId + "-" +
                // advertisingId; with no advertising id a fixed literal takes its place.
                if (TextUtils.isEmpty(advertisingId)) {
                    advertisingId = "12345";
                } else {
                    advertisingId = AwsV4Signer.sha256Hex(androidId + "-" + advertisingId);
                }
                url += advertisingId;
                url += "?aid=" + androidId + "&";
                // Appends the query after the first "?", e.g. path "campaign?c=7" adds "c=7"; a
                // path with no "?" throws ArrayIndexOutOfBoundsException, caught below, so null is
                // returned.
                url += path.split("\\?")[1];

                Logger2.debug(TAG, "promo url: " + url);

                i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } catch (Exception e) {
                Logger2.error(TAG, TAG, e);
            }
        }
        return i;
    }
}
