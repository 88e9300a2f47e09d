/*
 * Chooses which setup fragment to show from the intent bundle and the room state. onCreate first
 * decides whether Pronto setup is still needed for the current room, runs the partner-app step,
 * then routes through shouldShowMiniRemote. onNewIntent calls shouldShowMiniRemote again, reusing
 * the flag already computed. When no rooms exist, hideAlwaysOnWidget syncs the user if needed,
 * builds a preset room with a placeholder device and opens the setup fragment with it.
 */
package com.allefen.setup;

import android.content.Intent;
import android.os.Bundle;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.ProntoManager;
import com.allefen.control.RoomControl;
import com.allefen.main.BaseActivity;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.ui.DeviceSetupFragment;
import com.allefen.settings.ui.ProntoWelcomeFragment;
import com.allefen.ui.DeviceTypeFragment;
import com.allefen.ui.StringIds;
import com.allefen.util.PartnerAppSetup;
import com.allefen.util.UserCloudSync;

public class DeviceSetupActivity extends BaseActivity {

    private static final String TAG = DeviceSetupActivity.class.getName();

    /**
     * True only when a current room exists, the stored country supports Pronto and Pronto setup is
     * required for that room; it sends both routing branches to ProntoWelcomeFragment.
     */
    private boolean isSetupComplete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (ControlManager.instance.getCurrentRoom() != null) {
            isSetupComplete = ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) && ProntoManager.isProntoSetupRequired(ControlManager.instance.getCurrentRoom().getRoomData().getId());
        }

        PartnerAppSetup.handlePartnerAppSetup(this);

        shouldShowMiniRemote();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        shouldShowMiniRemote();
    }

    /**
     * A "type" key takes priority: Pronto welcome first, then "Roku" or "displayAddDevice" matched
     * case-insensitively, with any other type showing nothing. Without it, isAddDevice opens
     * DeviceSetupFragment; otherwise the choice is Pronto welcome, the no-room path, or
     * JitSetupFragment, replaced by DeviceTypeSelectionFragment when offline setup is on and the
     * cloud is offline.
     */
    private void shouldShowMiniRemote() {
        if (intentBundle.containsKey("type")) {
            if( isSetupComplete ) {
                // ProntoWelcomeFragment gets a fresh bundle holding only the parent class name,
                // not the intent extras.
                Bundle mBundle = new Bundle();
                mBundle.putString("parentClazz", this.getClass().getName());
                FragmentNavigator.showFragment(DeviceSetupActivity.this, ProntoWelcomeFragment.class.getName(), mBundle);
            }
            else if (intentBundle.getString("type").equalsIgnoreCase("Roku")) {
                FragmentNavigator.showFragment(DeviceSetupActivity.this, RokuSetupFragment.class.getName(), intentBundle);
            } else if (intentBundle.getString("type").equalsIgnoreCase("displayAddDevice")) {
                // redirect to add device fragment
                FragmentNavigator.showFragment(DeviceSetupActivity.this, DeviceTypeFragment.class.getName(), intentBundle);
            }
        } else if (intentBundle.getBoolean("isAddDevice", false)) {
            // redirect to add tv and/or box
            FragmentNavigator.showFragment(DeviceSetupActivity.this, DeviceSetupFragment.class.getName(), intentBundle);
        } else {
            if( isSetupComplete ) {
                Bundle mBundle = new Bundle();
                mBundle.putString("parentClazz", this.getClass().getName());
                FragmentNavigator.showFragment(DeviceSetupActivity.this, ProntoWelcomeFragment.class.getName(), mBundle);
            }
            else if (ControlManager.getRoomCount() == 0) {
                hideAlwaysOnWidget();
            }
            else {
                FragmentNavigator.showFragment(DeviceSetupActivity.this,
                        Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP,
                                false) && PeelCloud.isOffline() ? DeviceTypeSelectionFragment.class.getName() : JitSetupFragment.class.getName(), intentBundle);
            }
        }
    }

    @Override
    public String getClassName() {
        return TAG;
    }

    private void hideAlwaysOnWidget() {
        // Without a user, a sync runs whose boolean is true only when offline setup is off and the
        // cloud is online.
        if (ContentRoomManager.getUser() == null) {
            // user is null, get from cloud
            if (!Settings2.get(AppSettings.OFFLINE_SETUP_APP) && !PeelCloud.isOffline()) {
                UserCloudSync.syncUser(Settings2.get(AppSettings.APP_CONTEXT), true, null);
            } else {
                UserCloudSync.syncUser(Settings2.get(AppSettings.APP_CONTEXT), false, null);
            }
        }


        // A missing country defaults to US, and US takes the onboarding path straight to
        // JitSetupFragment.
        final boolean isOnboardingFlow = Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US) == CountryCode.US;
        // Only outside the US, with offline setup enabled and the cloud offline, does the flow go
        // to DeviceTypeSelectionFragment.
        boolean isOfflineSetup = !isOnboardingFlow && Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && PeelCloud.isOffline();

        // preset room as 'My Room'
        final RoomControl room = new RoomControl(getString(StringIds.my_room));
        // The preset room is placed at position 1.
        room.getRoomData().setPosition(1);

        // add a placeholder device
        room.setFruit(LearningDevice.create(0, null));

        final Bundle bundle = new Bundle();
        // Only the default zipcode keys present in the intent are copied, alongside the new room
        // and the jit_tv_setup flag.
        if (intentBundle.containsKey("def_zipcode")) {
            bundle.putString("def_zipcode", intentBundle.getString("def_zipcode"));
        }
        if (intentBundle.containsKey("def_zipcode_country")) {
            bundle.putString("def_zipcode_country", intentBundle.getString("def_zipcode_country"));
        }
        bundle.putParcelable("room", room);
        bundle.putBoolean("jit_tv_setup", true);

        // launch setup flow
        if (isOnboardingFlow) {
            FragmentNavigator.showFragment(DeviceSetupActivity.this, JitSetupFragment.class.getName(), bundle);
        } else {
            // Outside the US the current content room and isAdd flag are added, and def_zipcode is
            // removed from the intent bundle while the copy already placed in bundle stays.
            bundle.putParcelable("content_room", ContentRoomManager.getCurrentRoom());
            bundle.putBoolean("isAdd", true);
            intentBundle.remove("def_zipcode");

            FragmentNavigator
                    .showFragment(DeviceSetupActivity.this,
                            isOfflineSetup ? DeviceTypeSelectionFragment.class.getName()
                                    : JitSetupFragment.class.getName(), bundle);
        }
    }

}
