/*
 * Drives the country and TV provider steps of setup. It opens the country and finish screens,
 * fetches regions, subregions, zip-code and popular lineups through LineupService, and records the
 * chosen country in settings and preferences. Lookups read the saved country ISO code from
 * Settings2 and route results through small callback classes that sort lineups and turn a null
 * array into failure. After a provider is chosen, postProviderSetup loads the lineup when needed,
 * records its languages, registers the library with the room, updates accounts and activities, and
 * reports back. Screen-opening methods cast the stored context, so it must be a FragmentActivity.
 */
package com.allefen.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.LineupService;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.client.Channel;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.StringIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.UserCloudSync;
import com.allefen.util.cache.CloudHttp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetupPresenter {

    static final String TAG = SetupPresenter.class.getName();
    Context context;
    /**
     * Page arguments passed to every screen this presenter opens and to the analytics context
     * lookup; replaced through setArgs.
     */
    private Bundle args;

    public SetupPresenter(Context context, Bundle args) {
        this.context = context;
        this.args = args;
    }

    /**
     * open country selection fragment
     */
    public void openCountrySetup() {
        // The country screen opens only while at most one room exists; with more rooms this call
        // does nothing.
        if (ControlManager.instance.getRooms().size() <= 1) {
            DeviceUtils.showOnboardingTip(Settings2.get(AppSettings.APP_CONTEXT), ((Activity) context).getWindow().getDecorView());
            FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity) context, CountrySetupFragment.class.getName(), args);
        }
    }

    /**
     * Countries without TV providers skip the provider step: the room is finished without a guide.
     */
    public void skipStep() {
        FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity) context, FinishSetupDialogFragment.class.getName(), args);
    }

    /**
     * load the regions for the selected country
     * @param regionsCallback
     */
    public void loadRegions(AsyncCallback<List<Pair<String, String>>> regionsCallback) {
        // An unset country falls back to US; if findCountry finds no match, the fetch is skipped
        // and the callback is never invoked.
        Country country = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
        if (country != null) {
            LineupService
                    .fetchRegions(country.getCountryCode(), regionsCallback);
        }
    }

    /**
     * handle the zip search
     * @param code the zip code to search for
     * @param lineupsCallback the callback to invoke after loading the lineups
     */
    public void handleZipSearch(String code, AsyncCallback<Bundle[]> lineupsCallback) {
            Logger2.debug(TAG, "### in handleZipSearch");
            // code must not be null. An empty code shows a toast and never reaches the callback. A
            // non-empty one sends analytics event 113, tagged as a manual entry, before the
            // search.
            if (code.length() > 0) {
                // The room id is 1 when no room is current, otherwise the current room's position.
                int roomIntId = ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getRoomData().getPosition();
                // Unlike the lookups, this reads the country code without a US default.
                String countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE).name();
                new AnalyticsEvent().setEventId(113)
                        .setContextId(DeviceUtils.getContextId(args))
                        .setRoomId(String.valueOf(roomIntId))
                        .setPostalCode(code)
                        .setCountryCode(countryCode)
                        .setSource("MANUAL")
                        .send();
                searchByZipCode(code, lineupsCallback);
            } else {
                Toast.makeText(context, StringIds.empty_zip_code,
                        Toast.LENGTH_LONG).show();
            }
    }

    /**
     * loads the subregions for the region
     * @param regionId
     * @param subregionsCallback
     */
    public void loadSubregions(String regionId, AsyncCallback subregionsCallback) {
        // Same fallback as loadRegions: no matching country means no fetch and no callback.
        Country country = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
        if (country != null) {
            LineupService.fetchSubregions(regionId, country.getCountryCode(),
                    subregionsCallback);
        }
    }

    /**
     * loads the lineups for the region
     * @param country
     * @param regionId
     * @param subregionId
     * @param lineupsCallback
     */
    public void loadLineupsByRegion(Country country, String regionId, String subregionId, AsyncCallback<Bundle[]> lineupsCallback) {
        // The service takes the subregion before the region; ZipLineupCallback sorts the result
        // and turns errors into a failed completion.
        LineupService.fetchLineupsByRegion(subregionId, regionId, country
                .getCountryCode(), new ZipLineupCallback(this, lineupsCallback, country));
    }

    /**
     * Makes country the current one and reports whether it is known. The ISO setting is written
     * only when the code parses. The cloud URL override, legacy config, country name and ISO code
     * go to static state and default shared preferences, with country_migrated in a separate edit.
     * With defaultZip true, the analytics event and completion happen at once; otherwise a user
     * cloud sync runs first and ConfigureCountryCallback sends the same event and completion
     * afterwards.
     */
    private void handleDefaultCountry(Country country, final boolean defaultZip, AsyncCallback<Boolean> callback) {
        Logger2.debug(TAG, " xxx handleDefaultCountry: " + country);
        CountryCode saveCountry = CountryUtils.parseCountry(country.getCountryCode());
        if (saveCountry != null) {
            Settings2.set(AppSettings.COUNTRY_ISO_CODE, saveCountry);
        }
        // A static field, so its value is shared across the process and replaced each time a
        // country is handled here.
        CloudHttp.urlOverride = country.getUrloverride();
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("config_legacy", DeviceUtils.getLegacyConfig(country))
                .putString("country", country.getCountryName())
                .putString("country_ISO", country.getCountryCode())
                .apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("country_migrated", true).apply();

        if (defaultZip) {
            if (!CountryUtils.isKnownCountry(saveCountry)) {
                new AnalyticsEvent().setEventId(111).setContextId(DeviceUtils.getContextId(null))
                        .setCountryCode(saveCountry == null ? ""
                                : saveCountry.toString()).send();
                callback.complete(true, false, null);
            } else {
                new AnalyticsEvent().setEventId(111)
                        .setContextId(DeviceUtils.getContextId(null))
                        .setCountryCode(country.getCountryCode()).send();
                callback.complete(true, true, null);
            }
        } else {
            UserCloudSync.syncUser(context, true, new ConfigureCountryCallback(this, saveCountry, callback, country));
        }
    }

    /**
     * Completes the callback only when the saved ISO code maps to a country; otherwise nothing is
     * reported. The single country is wrapped in a list and always handled with defaultZip true,
     * so no user sync starts here.
     */
    public void selectDefaultCountry(AsyncCallback<Boolean> defaultCountryCallback) {
        Country savedCountry = CountryUtils.findCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        List<Country> countryList = savedCountry == null ? null : java.util.Collections.singletonList(savedCountry);
        if (countryList != null && countryList.size() != 0) {
            Logger2.debug(TAG, "####### country[0]: " + countryList.get(0).getCountryName());
            handleDefaultCountry(countryList.get(0), true, defaultCountryCallback);
        }
    }

    /**
     * simply update page args...
     * @param data
     */
    public void setArgs(Bundle data) {
        this.args = data;
    }

    /**
     * search for a provider by zip code.
     * @param searchText the zip code
     * @param lineupServiceCallback the callback to invoke after fetching the lineups
     */
    public void searchByZipCode(String searchText, AsyncCallback<Bundle[]> lineupServiceCallback) {
        Logger2.debug(TAG, "### in searchByZipCode");
        // Uses the saved country, defaulting to US; with no match, no request is made and the
        // callback is never called. CountrySearchCallback sorts non-US results by provider name.
        Country c = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
        if (c != null) {
            LineupService
                    .fetchLineupByZip(searchText, c.getCountryCode(), new CountrySearchCallback(this, c, lineupServiceCallback));
        }
    }

    /**
     * gets any "popular" providers.
     * @param country the [selected] country
     * @param callback the callback to invoke after fetching popular providers
     */
    public static void getPopularProviders(Country country, AsyncCallback<Bundle[]> callback) {
        Logger2.debug(TAG, "### in getPopularProviders");
        LineupService.fetchPopularProviders(country.getCountryCode(), new PopularProvidersCallback(callback));
    }

    /**
     * Finishes provider setup for a room. When not forced and oldLibrary already has a lineup, the
     * provider is configured at once. Otherwise the live lineup is loaded first, and
     * ProviderSetupCallback records its languages before configuring.
     */
    public static void postProviderSetup(final LiveLibrary oldLibrary, final ContentRoom oldRoom,
                                         android.support.v4.app.FragmentActivity activity, final LiveLibrary newLibrary, final Country country,
                                         final boolean force, boolean showChannels, final boolean fromBackup, AsyncCallback<ActivityControl> callback) {
        Logger2.debug(TAG, "### in postProviderSetup()");
        if (!force && oldLibrary != null && oldLibrary.getLineup() != null) {
            // oldLibrary fills configureProvider's library parameter and newLibrary its oldLibrary
            // parameter, so oldLibrary is the one registered with the room.
            configureProvider(oldLibrary, oldRoom, newLibrary, country, fromBackup, callback);
        } else {
            ContentRoomManager.loadLineupLive(oldLibrary, oldRoom,
                    new ProviderSetupCallback(activity, callback, oldLibrary, oldRoom, newLibrary, country, fromBackup));
        }
    }

    /**
     * Marks each language found among the channels as checked for the room and library on the user
     * model. Any null argument, or a library without an id, makes it a no-op. The user model is
     * not saved here.
     */
    static void setLanguagesFromLineup(List<Channel> channels, LiveLibrary library, String roomId) {
        if (channels != null && library != null && library.getId() != null && roomId != null) {
            List<String> availableLanguages = LiveLibrary.getLanguages(channels);
            Logger2.debug(TAG, "set languages from lineup to user availableLanguages=" + availableLanguages);
            for (String language : availableLanguages) {
                ContentRoomManager.getUser().checkLanguage(roomId, library.getId(), language);
            }
        }
    }

    /**
     * Attaches library to room and reports the outcome. A non-null oldLibrary is treated as a
     * provider change: its checked languages replace selectedCountry's languages, it is removed
     * from the room when its id differs ignoring case, and the room's activities are searched for
     * one to rename. A null oldLibrary makes the room current instead and completes the callback
     * with true and no activity. selectedCountry is changed in place.
     */
    static void configureProvider(LiveLibrary library, ContentRoom room, LiveLibrary oldLibrary,
                                  Country selectedCountry, boolean fromBackup, AsyncCallback<ActivityControl> callback) {
        Logger2.debug(TAG, "### in configureProvider()");

        // keep the old provider's languages, or make this room the current one
        if (oldLibrary != null) {
            List<String> availableLanguages = ContentRoomManager.getUser().getLanguagesForRoom(room.getId(), oldLibrary.getId());
            if(availableLanguages != null) {
                // Joins with commas, e.g. ["en","es"] becomes "en,es", which the split below turns
                // back into a list.
                selectedCountry.setLanguages(TextUtils.join(",", availableLanguages));
            }
        } else {
            ContentRoomManager.setCurrentRoom(room.getId(), false, true, null);
        }
        if (oldLibrary != null && !oldLibrary.getId().equalsIgnoreCase(library.getId())) {
            ContentRoomManager.removeProviderFromRoom(oldLibrary.getId(), room.getId());
        }

        ContentRoomManager.registerLibrary(library, room.getId());

        ArrayList<String> languages = new ArrayList<>();
        // A null or empty language string leaves the list empty and checks nothing.
        if( selectedCountry.getLanguages()!=null && !TextUtils.isEmpty(selectedCountry.getLanguages()) ){
            Collections.addAll(languages, selectedCountry.getLanguages().split(","));
        }

        // update the user model
        for(String language : languages) {
            ContentRoomManager.getUser().checkLanguage(room.getId(), library.getId(), language);
        }

        // Saves the language changes made here and by any earlier setLanguagesFromLineup call.
        ContentRoomManager.getUser().save();

        // if accounts are supported on this device, save the account.
        if (SocialAccounts.isSamsungSupported(Settings2.get(AppSettings.APP_CONTEXT))) {
            SocialAccountSetup setup = new SocialAccountSetup(Settings2.get(AppSettings.APP_CONTEXT));
            if (oldLibrary != null) {
                setup.removeRoomAccount(ControlManager.instance.getRoomById(room.getControlId()), oldLibrary.getName());
            } else {
                if (ControlManager.instance.getRooms().size() == 1) {
                    setup.setAccountEnabled(true, library.getName(), null);
                } else {
                    if (ContentRoomManager.getUser() != null) {
                        setup.syncRoomAccount(ControlManager.instance.getCurrentRoom(),
                                library.getName(), (AsyncCallback)null);
                    }
                }
            }
        }

        if (null != oldLibrary) {
            ActivityControl targetActivity = null;
            boolean hasAV = false;
            // pick the last activity with a single device of category 1 or 10, or with a device of category 2 or 20
            RoomControl roomControl = ControlManager.instance.getRoomById(room.getControlId());
            ActivityControl[] allActivitiesInRoom = roomControl.getActivities();
            if (null != allActivitiesInRoom) {
                // Later matches overwrite earlier ones, and hasAV stays true once set. For
                // example, activity A with a category 2 device followed by B with a single
                // category 1 device gives target B with hasAV true.
                for (ActivityControl activity : allActivitiesInRoom) {
                    Device2[] devicesInActivity = activity.getDevices();
                    // A single-device activity of category 1 or 10 is chosen without setting
                    // hasAV; other activities are checked device by device.
                    if (null != devicesInActivity && devicesInActivity.length == 1
                            && (devicesInActivity[0].getCategory() == 1
                            || devicesInActivity[0].getCategory() == 10)) {
                        targetActivity = activity;
                    } else if (null != devicesInActivity) {
                        for (Device2 device : devicesInActivity) {
                            if (device.getCategory() == 2 || device.getCategory() == 20) {
                                hasAV = true;
                                targetActivity = activity;
                                break;
                            }
                        }
                    }
                }
            }
            if (null != targetActivity) {
                targetActivity.setName(library.getMso());
            }
            ContentRoom currentRoom = ContentRoomManager.getCurrentRoom();
            // The provider_change broadcast goes out only when the configured room is the current
            // content room.
            if (currentRoom != null && currentRoom.getId() != null && roomControl.getRoomData().getId().equals(currentRoom.getId()))
            {
                Intent intent = new Intent("provider_change");
                android.support.v4.content.LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
            }

            // The callback gets success and the target activity only when a category 2 or 20
            // device was found, the provider id changed and the setup did not come from backup.
            // Otherwise a non-null callback completes with false and no activity.
            boolean showTuneInDialog = hasAV && !library.getId().equals(oldLibrary.getId()) && null != callback;
            if (showTuneInDialog && !fromBackup) {
                callback.complete(true, targetActivity, null);
            } else {
                if (callback != null) {
                    callback.complete(false, null, null);
                }
            }
        } else {
            if (callback != null) {
                callback.complete(true, null, null);
            }
        }
    }

}
