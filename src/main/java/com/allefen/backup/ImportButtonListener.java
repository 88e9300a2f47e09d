package com.allefen.backup;

import android.content.DialogInterface;

import com.allefen.setup.CountrySetupSplashActivity;
import com.allefen.util.Logger2;

/**
 * Import: the splash that opened the dialog (SplashNavigateRunnable) imports the checked profile.
 */
class ImportButtonListener implements DialogInterface.OnClickListener {

    static final String TAG = ImportButtonListener.class.getName();

    final DeviceImportDialog owner;

    ImportButtonListener(DeviceImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.profiles == null || owner.selectedIndex >= owner.profiles.size()) {
            return;
        }
        MobileDeviceProfile profile = owner.profiles.get(owner.selectedIndex);
        Logger2.debug(TAG, "importing devices of profile " + profile.getProfileName());
        if (owner.getActivity() instanceof CountrySetupSplashActivity) {
            ((CountrySetupSplashActivity) owner.getActivity()).importProfile(profile);
        }
    }
}
