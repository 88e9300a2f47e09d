/*
 * Handles the button in the no-provider dialog. The dialog is dismissed in every case. The flow
 * then either finishes setup without a provider, opens device type selection for the current room,
 * or returns to the top-level activity.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.CountryUtils;

/**
 * Dismisses the provider dialog and continues the setup flow.
 */
class ProviderDialogClickListener implements View.OnClickListener {
    final NoProviderClickListener owner;
    final AlertDialog dialog;

    ProviderDialogClickListener(NoProviderClickListener owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View arg0) {
        // Only the plain flow, where newSetupFlow, showNoneOption and providerChanged are all
        // false, goes to FinishSetupDialogFragment.
        if(!owner.adapter.newSetupFlow
                && !owner.adapter.showNoneOption
                && !owner.adapter.providerChanged) {
            dialog.dismiss();
            // The flag is written into the adapter's own args bundle, which is also the bundle
            // given to the finish fragment. It therefore stays set for any later reader of args.
            owner.adapter.args.putBoolean("skip_provider_setup", true);
            FragmentNavigator.addFragmentToBackStackDefault((FragmentActivity) owner.adapter.context,
                    FinishSetupDialogFragment.class.getName(),
                    owner.adapter.args);

        } else {
            dialog.dismiss();
            // The room counts as unsupported when the stored country is known to CountryUtils and
            // the current room has no content library.
            boolean isUnsupportedRoom = CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE))
            && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null;
            // Device type selection opens only in the showNoneOption flow for such a room, with
            // the current room and an adding-more-room flag. Every other case starts the top-level
            // activity.
            if(owner.adapter.showNoneOption && isUnsupportedRoom) {

                Bundle bundle = new Bundle();
                bundle.putParcelable("room", ControlManager.instance.getCurrentRoom());
                bundle.putBoolean("is_adding_more_room", true);
                FragmentNavigator.showFragment((FragmentActivity) owner.adapter.context,
                        DeviceTypeSelectionFragment.class.getName(),
                        bundle);
            } else {
                AppNavigator.startTopLevelActivityDefault();
            }
        }
    }
}
