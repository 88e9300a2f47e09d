package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

/**
 * Continues setup with the selected brand. Setup does not proceed if offline
 * setup is on, the app is offline and the brand is not in the known brand ids.
 */
class RemoteBrandClickListener implements View.OnClickListener {
    RemoteBrandClickListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onClick(View view) {
        // The brand comes from the adapter's current selection, not from the clicked view.
        setupFragment.stbBrand = setupFragment.stbBrandAdapter.getSelectedBrand();
        new AnalyticsEvent().setEventId(130).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setType("REMOTE").send();
        // All three must hold to block setup: offline setup is on, the app is offline, and the
        // brand id is not in selectedBrandIds. A null set counts as not containing it.
        if (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && PeelCloud.isOffline() && (setupFragment.selectedBrandIds == null
                || !setupFragment.selectedBrandIds.contains(setupFragment.stbBrand.getId()))) {
            DeviceUtils.showNotSupportedDialog(setupFragment.getActivity(), setupFragment.stbBrand.getBrandName());
        } else {
            setupFragment.confirmStbSetup(true);
        }
    }
}
