/*
 * Runs on the main thread after finishDeviceSetup. It dismisses the progress dialog and opens the
 * next screen with the finished room in a fresh bundle.
 */
package com.allefen.setup;

import android.os.Bundle;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.config.AppConstants;
import com.allefen.control.RoomControl;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

class SetupDoneRunnable implements Runnable {
    final FinishSetupDialogFragment fragment;
    final RoomControl room;

    SetupDoneRunnable(final FinishSetupDialogFragment fragment, final RoomControl room) {
        this.fragment = fragment;
        this.room = room;
    }
    @Override
    public void run() {
        fragment.getDialog().dismiss();

        Bundle bundle = new Bundle();
        bundle.putParcelable("room", this.room);

        // When provider setup is skipped, the top-level activity opens if offline setup is on and
        // the cloud is offline, or if profile setup is skipped. Otherwise AgeGenderFragment opens
        // with the room.
        if (fragment.args.getBoolean("skip_provider_setup", false)) {
            bundle.putBoolean("skip_provider_setup", true);
            if ((Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP,false) && PeelCloud.isOffline()) || Settings2.getOrDefault(AppConstants.SKIP_PROFILE_SETUP, false)) {
                AppNavigator.startTopLevelActivityDefault();
            } else {
                FragmentNavigator.showFragment(fragment.getActivity(), AgeGenderFragment.class.getName(), bundle);
            }
        } else {
            // Both country flags are copied as false when absent, so DeviceTypeSelectionFragment
            // always receives explicit values.
            bundle.putBoolean("change_to_non_epg_country", fragment.args.getBoolean("change_to_non_epg_country", false));
            bundle.putBoolean("from_country_selection", fragment.args.getBoolean("from_country_selection", false));
            FragmentNavigator.showFragment(fragment.getActivity(), DeviceTypeSelectionFragment.class.getName(), bundle);
        }
    }
}
