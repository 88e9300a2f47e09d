/*
 * Click handler for one control on the setup screen. A category 2 control opens provider setup,
 * and any other control restarts TV brand selection.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;

class ControlClickListener implements View.OnClickListener {
    final JitSetupFragment owner;
    final Device2 control;

    ControlClickListener(final JitSetupFragment owner, final Device2 control) {
        this.owner = owner;
        this.control = control;
    }

    @Override
    public void onClick(View v) {
        if (control.getCategory() == 2) {
            owner.launchProviderSetup();
        }
        else {
            // A TV activity created during this setup, when no activity existed before, is removed
            // from both the room and the control manager before brands are shown again, so the
            // discarded choice does not linger.
            if (owner.tvActivity != null && owner.existingActivity == null) {
                owner.room.removeActivity(owner.tvActivity);
                ControlManager.instance.removeActivity(owner.tvActivity);
                owner.tvActivity = null;
            }
            // if US show Brand grid else show All brands list
            if (!owner.isUs) {
                // Outside the US, the projector list appears only in projector mode, when offline
                // setup is enabled and the cloud client is offline. In every other case the full
                // brand list appears.
                if (owner.isProjectorMode
                        && Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, Boolean.valueOf(false))
                        && PeelCloud.isOffline())
                    owner.showProjectorList();
                else
                    owner.showOtherTvBrands();
            } else
                owner.showTvBrandGrid();
        }
    }

}
