package com.allefen.setup;

import android.os.Bundle;

import com.allefen.config.AppConstants;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.GcmRegistrar;

/**
 * Main-thread step after the channel refresh. It stores the room id, then routes: the first room
 * ends initial setup, and later rooms go to the finish or JIT setup screen.
 */
class RoomStoredNavigateRunnable implements Runnable {

    final SetupFragment fragment;
    final String roomId;

    RoomStoredNavigateRunnable(SetupFragment fragment, String roomId) {
        this.fragment = fragment;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        DeviceUtils.storeRoomId(fragment.context, roomId);
        // Exactly one room means first-time setup. Push registration is synced and the setup state
        // cleared before navigateNext runs.
        if (ControlManager.instance.getRooms().size() == 1) {
            GcmRegistrar.syncRegistrationWithServer(fragment.context);
            DeviceUtils.clearSetupState();
            fragment.navigateNext();
        } else {
            LiveLibrary library = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());
            // Same skip rule as navigateNext. The lineup loads in the background and the finish
            // screen opens without waiting for it.
            if (fragment.skipStbSetup || fragment.isProntoSetupFlow || fragment.hasUniversalStb || (library != null && library.getBoxtype().equalsIgnoreCase("OTA"))) {
                if (library != null && library.getLineup() == null) {
                    ContentRoomManager.loadLineupLive(library, ContentRoomManager.getCurrentRoom(), new LibraryChannelsCallback(this, library));
                }
                if (Settings2.getOrDefault(AppConstants.DEBUG_MODE, Boolean.valueOf(false))) {
                    AppNavigator.startTopLevelActivityDefault();
                } else {
                    Bundle b = new Bundle();
                    b.putBoolean("is_adding_more_room", fragment.isAddingMoreRoom);
                    FragmentNavigator.showFragment(fragment.getActivity(), SetupFinishFragment.class.getName(), b);
                }
            } else {
                // Otherwise the user continues to STB setup, seeded with the provider's postal
                // code and the saved country code.
                Bundle b = new Bundle();
                b.putBoolean("from_setup", true);
                b.putBoolean("isAdd", fragment.isAdd);
                b.putBoolean("is_adding_more_room", fragment.isAddingMoreRoom);
                if (fragment.arguments.containsKey("provider") && fragment.arguments.getBundle("provider").containsKey("postalCode")) {
                    b.putString("def_zipcode", fragment.arguments.getBundle("provider").getString("postalCode", null));
                }
                // The country defaults to US when none is saved. If the lookup returns null, the
                // country key is left out.
                Country country = CountryUtils.findCountry(Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
                if (country != null) {
                    b.putString("def_zipcode_country", country.getCountryCode());
                }
                FragmentNavigator.showFragment(fragment.getActivity(), JitSetupFragment.class.getName(), b);
            }
        }
    }

}
