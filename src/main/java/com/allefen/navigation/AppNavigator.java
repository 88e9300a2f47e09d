/*
 * Static helpers that open the app's screens, either from the activity stored in currentActivity
 * or from one passed in. startTopLevelActivity first prunes room activities through
 * refreshRoomDevices, then picks the home screen from the device type and whether the current room
 * has a content library. At startup, StartupTask (posted by reloadOnContentLoaded) and
 * StartupCallback drive these helpers. Every launched activity gets its options in a Bundle under
 * the "bundle" extra. Methods that use currentActivity return without doing anything when it is
 * null, and most also return when it is finishing.
 */
package com.allefen.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.main.BaseActivity;
import com.allefen.main.LaunchActivity;
import com.allefen.settings.ui.ChannelSettingsFragment;
import com.allefen.setup.CountrySetupSplashActivity;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.setup.EpgSetupActivity;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.ControlPadFragment;
import com.allefen.ui.HomeTabsFragment;
import com.allefen.ui.RibbonTabsFragment;
import com.allefen.ui.StringIds;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;
import com.allefen.util.UserCloudSync;

import java.util.List;

public class AppNavigator {

    /**
     * Activity that screens are launched from; set outside this class and also read by StartupTask
     * and StartupCallback.
     */
    public static FragmentActivity currentActivity;

    final static String TAG = AppNavigator.class.getName();

    /**
     * Posts the startup task to the main thread while the current activity is alive
     */
    public static void reloadOnContentLoaded() {
        // Without a live activity the reload is dropped, not queued for later.
        if (AppNavigator.currentActivity == null || AppNavigator.currentActivity.isFinishing()) {
            return;
        }

        ThreadManager.postMain(TAG, "ContentEvents.LOADED reload in handleNextTarget()", new StartupTask());
    }

    /**
     * Walks every room's activities, removes each activity that has no devices, and renames an
     * activity that has exactly one device and still carries the "my room" name. For example, such
     * an activity whose device has category X gets the type name DeviceUtils gives for X.
     */
    public static void refreshRoomDevices() {
        List<RoomControl> rooms = ControlManager.instance.getRooms();
        if (rooms != null) {
            for (RoomControl msoRoom : rooms) {
                if (msoRoom != null && msoRoom.getActivities() != null && msoRoom.getActivities().length > 0) {
                    for (com.allefen.control.ActivityControl activityControl : msoRoom.getActivities()) {
                        if (activityControl != null) {
                            if (activityControl.getDevices() == null 
                                    || activityControl.getDevices().length == 0) {
                                msoRoom.removeActivity(activityControl);
                            } else if ((activityControl.getDevices().length == 1)
                                    && CountryUtils.stringsEqual(
                                            activityControl.getName(), 
                                            Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.my_room))) {
                                // fix activity name per category
                                activityControl.setName(
                                        DeviceUtils.getDeviceTypeName(
                                                Settings2.get(AppSettings.APP_CONTEXT), 
                                                activityControl.getDevices()[0].getCategory()));
                            } 

                        }
                    }
                }
            }
        }
    }

    /**
     * Tablets always get LaunchActivity. On phones, if the current room has no library, home tabs
     * (BaseActivity with HomeTabsFragment in "clazz") are used when enabled, and
     * ControlPadActivity otherwise. A room with a library gets BaseActivity hosting
     * RibbonTabsFragment.
     */
    static void startTopLevelActivity(boolean isStartup) {
        if (currentActivity != null) {
            Intent i;
            Bundle b = new Bundle();
            // Rooms are pruned before the screen is chosen, so empty activities are gone when the
            // new screen loads.
            refreshRoomDevices();
            if (DeviceUtils.isTablet()) {
                i = new Intent(currentActivity, LaunchActivity.class);
            } else {
                if (ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null) {
                    if (DeviceUtils.isHomeTabsEnabled()) {
                        i = new Intent(currentActivity, BaseActivity.class);
                        b.putString("clazz", HomeTabsFragment.class.getName());
                    } else {
                        i = new Intent(currentActivity, ControlPadActivity.class);
                    }
                } else {
                    i = new Intent(currentActivity, BaseActivity.class);
                    b.putString("clazz", RibbonTabsFragment.class.getName());
                }
            }
            i.putExtra("bundle", b);
            // NEW_TASK with CLEAR_TASK makes the new screen the root of a fresh task, so Back does
            // not lead to the screens that came before.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(i);
            // at start-up the app checks whether it is out of date
            if (isStartup) {
                // Only StartupTask passes true; startTopLevelActivityDefault passes false and
                // skips the version check.
                DeviceUtils.checkAppVersion();
            }
        }
    }

    public static void startTopLevelActivityDefault() {
        startTopLevelActivity(false);
    }

    public static void startEpgSetup(Activity activity, ContentRoom room, LiveLibrary savedLibrary, boolean isTest) {
        
        // Nothing is started unless the saved country ISO code resolves to a known Country.
        Country countryIsoCode = CountryUtils.findCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        if (countryIsoCode != null) {
            Intent i = new Intent(activity, EpgSetupActivity.class);
            Bundle b = new Bundle();
            b.putParcelable("content_room", room);
            b.putParcelable("content_library", savedLibrary);
            b.putBoolean("provider_change", true);
            b.putInt("insightcontext", 105);
            
            // A test run marks parentClazz as "test" instead of leaving it unset.
            if (isTest) {
                b.putString("parentClazz", "test");
            }
            
            i.putExtra("bundle", b);
            activity.startActivity(i);
        }
    }

    /**
     * savedLibrary must not be null, since its provider name is read for "providername".
     */
    public static void startDeviceSetup(String room, String activityId, LiveLibrary savedLibrary, Activity activity, boolean isFromControlActivity) {
        Bundle b = new Bundle();
        b.putInt("device_type", 2);
        b.putString("room", room);
        b.putString("activity_id", activityId);
        b.putBoolean("remove_stb", true);
        b.putBoolean("isAddDevice", true);
        b.putString("providername", savedLibrary.getMso());

        // parentClazz is set only when the caller came from the control pad, naming
        // ControlPadFragment.
        if (isFromControlActivity) {
            b.putString("parentClazz", ControlPadFragment.class.getName());
        }

        Intent i = new Intent(activity, DeviceSetupActivity.class);
        i.putExtra("bundle", b);
        activity.startActivity(i);
    }
    
    /**
     * Needs both a current room and a library for that room; if either is missing, nothing is
     * pushed. ChannelSettingsFragment gets them as "room" and "library".
     */
    public static void startCloudSetup(FragmentActivity activity) {
        ContentRoom savedRoom = ContentRoomManager.getCurrentRoom();
        LiveLibrary savedLibrary = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
        
        if (savedRoom != null && savedLibrary != null) {
            Bundle b = new Bundle();
            b.putParcelable("room", savedRoom);
            b.putParcelable("library", savedLibrary);
            
            FragmentNavigator.addFragmentToBackStackDefault(activity, ChannelSettingsFragment.class.getName(), b);
        }
    }
    
    public static void startSetupActivity(boolean epgSetup, Bundle b) {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            Intent i = null;
            if (epgSetup) {
                i = new Intent(currentActivity, EpgSetupActivity.class);
            } else {
                i = new Intent(currentActivity, DeviceSetupActivity.class);
            }

            // Default bundle naming the current activity as parent. It is used only when the
            // caller passes no bundle, since a caller's bundle replaces it entirely.
            Bundle back = new Bundle();
            back.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());
            back.putInt("insightcontext", 111);
            
            i.putExtra("bundle", b != null ? b : back);
            currentActivity.startActivity(i);
        }
    }
        
    /**
     * With home tabs enabled, this opens HomeTabsFragment as a fresh task. Otherwise it opens the
     * country setup splash without clearing the task.
     */
    public static void startSetupFlow() {
        if (currentActivity != null && !currentActivity.isFinishing()) {
            if (DeviceUtils.isHomeTabsEnabled()) {
                // The user is synced when no user id is saved or the saved id equals
                // ContentRoomManager.sharedPrefKey.
                if (ContentRoomManager.getSavedUserId() == null || ContentRoomManager.getSavedUserId().equals(ContentRoomManager.sharedPrefKey)) {
                    UserCloudSync.syncUser(Settings2.get(AppSettings.APP_CONTEXT), true, null);
                }

                Intent i = new Intent(currentActivity, BaseActivity.class);
                Bundle b = new Bundle();
                b.putString("clazz", HomeTabsFragment.class.getName());

                i.putExtra("bundle", b);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                currentActivity.startActivity(i);
            } else {
                currentActivity.startActivity(new Intent(currentActivity, CountrySetupSplashActivity.class));
            }
        }
    }
}
