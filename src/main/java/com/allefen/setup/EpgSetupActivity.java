/*
 * Routes the EPG setup flow after hiding the action bar, branching on intent flags and sign-in
 * state. Adding a room goes straight to RoomNameSetupFragment. Without a signed-in user, the
 * country is resolved from the stored device country code and saved to settings and default
 * preferences; an analytics event is sent and the user is synced before ProviderSelectionFragment
 * opens. A signed-in tablet user coming from the tablet EPG setup goes to JitSetupFragment on the
 * back stack instead. Other signed-in users reach ProviderSelectionFragment, with Pronto flags
 * added where the country supports them.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.analytics.AnalyticsTracker;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.config.AppConstants;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.ProntoManager;
import com.allefen.data.ContentRoom;
import com.allefen.main.BaseActivity;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.UserCloudSync;
import com.allefen.util.cache.CloudHttp;

public class EpgSetupActivity extends BaseActivity {

    private static final String TAG = EpgSetupActivity.class.getName();

    /**
     * Looked up only when no user is signed in and may be null, so each use below checks for null.
     */
    private Country country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().hide();
        Settings2.set(AppConstants.PRODUCT_ID, false);

        intentBundle.getBoolean("autoskip", false);
        // isAddingRoom picks the room-name branch; is_from_epg_setup_tablet matters only for
        // signed-in tablet users.
        boolean isAddingRoom = intentBundle.getBoolean("isAddingRoom", false);
        boolean is_from_epg_setup_tablet = intentBundle.getBoolean("is_from_epg_setup_tablet", false);
        intentBundle.getBoolean("provider_change", false);

        CountryCode cCode = Settings2.get(AppSettings.DEVICE_COUNTRY_CODE);

        if (!isAddingRoom) {
            // not signed in
            if (ContentRoomManager.getUser() == null) {
                // A missing device country falls back to CountryCode.XX before the lookup.
                if (cCode == null) {
                    cCode = CountryCode.XX;
                }
                String iso_code = DeviceUtils.toIsoCode(cCode.toString());
                // The raw code is stored first and overwritten only when parsing succeeds, so a
                // failed parse keeps the raw code.
                Settings2.set(AppSettings.COUNTRY_ISO_CODE, cCode);
                country = CountryUtils.findCountry(cCode);
                // When no Country is found, the string form of CountryCode.US is used for parsing,
                // analytics and the stored ISO preference.
                String input_cCode = country == null ? CountryCode.US.toString() : country.getCountryCode();
                CountryCode detected_cCode = CountryUtils.parseCountry(input_cCode);

                if (detected_cCode != null) Settings2.set(AppSettings.COUNTRY_ISO_CODE, detected_cCode);

                AnalyticsTracker.reset();

                // Unknown or unparsed countries send context 112 with the parsed code or an empty
                // string; known ones use the context from DeviceUtils and the input code.
                if (!CountryUtils.isKnownCountry(detected_cCode)) {
                    new AnalyticsEvent().setEventId(111).setContextId(112).setCountryCode(detected_cCode == null ? "" : detected_cCode.toString()).send();
                } else {
                    new AnalyticsEvent().setEventId(111).setContextId(DeviceUtils.getContextId
                            (null)).setCountryCode(input_cCode).send();
                }

                // The cloud URL override becomes an empty string when no Country was found.
                CloudHttp.urlOverride = country == null ? "" : country.getUrloverride();

                // Stores the legacy config, the country name (empty when not found) and the input
                // ISO code, then a separate edit marks the country as migrated.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("config_legacy", DeviceUtils
                        .getLegacyConfig(country)).putString("country", country == null ? "" :
                        country.getCountryName()).putString("country_ISO", input_cCode).apply();

                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("country_migrated", true).apply();

                Logger2.debug(TAG, "### in EpgSetupActivity: " + country);

                // The sync flag is true only when offline setup is off and the cloud is online.
                if (!Settings2.get(AppSettings.OFFLINE_SETUP_APP) && !PeelCloud.isOffline()) {
                    UserCloudSync.syncUser(this, true, null);
                } else {
                    UserCloudSync.syncUser(this, false, null);
                }
            } else { // signed in


                // These flags go into intentBundle, which ProviderSelectionFragment receives
                // below.
                if (ProntoManager.supportsPronto(cCode)) {
                    intentBundle.putBoolean("jit_setup_flow", true);
                    intentBundle.putBoolean("pronto_setup_flow", true);
                    intentBundle.putParcelable("content_room", ContentRoomManager.getCurrentRoom());
                }

                if (DeviceUtils.isTablet() && is_from_epg_setup_tablet) {
                    // tablet

                    final Bundle bundle = new Bundle();

                    Logger2.debug(TAG, "\nxxxxx\n" + "config_legacy: " + PreferenceManager.getDefaultSharedPreferences
                            (this).getString("config_legacy", "not found"));

                    // jit_tv_setup is set to true only when the current control room has no EPG
                    // provider.
                    final boolean hasEpg = DeviceUtils.getEpgProvider(ControlManager.instance.getCurrentRoom()) != null;
                    ContentRoom currentRoom = ContentRoomManager.getCurrentRoom() == null ? null :
                            ContentRoomManager.getCurrentRoom();
                    String roomId = currentRoom == null ? null : currentRoom.getId();

                    // A null roomId is sent as the string "null", since String.valueOf converts
                    // it.
                    new AnalyticsEvent().setEventId(110).setContextId(151).setRoomId(String.valueOf(roomId))
                            .setType("EPG").send();

                    bundle.putParcelable("content_room", ContentRoomManager.getCurrentRoom());
                    bundle.putBoolean("isAdd", true);
                    bundle.putBoolean("jit_tv_setup", hasEpg ? false : true);
                    FragmentNavigator.addFragmentToBackStackDefault(this, JitSetupFragment.class.getName(), bundle);
                    // Returning here keeps this path from also showing ProviderSelectionFragment.
                    return;
                } else {
                    Logger2.debug(TAG, "### submit SetupMainSelectionFragment in: " + TAG);
                }
            }
            FragmentNavigator.showFragment(this, ProviderSelectionFragment.class.getName(), intentBundle);
        } else {
            // go to room name setup fragment
            FragmentNavigator.showFragment(this, RoomNameSetupFragment.class.getName(), intentBundle);
        }
    }
}
