/*
 * On the tap, takes the brand selected in brandSearcher and creates its device, unless offline
 * setup is on, the cloud is offline and the brand id is not in selectedIds; then a not-supported
 * dialog for the brand is shown.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

/**
 * Used when brand selected.
 */
class StbNextClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    StbNextClickListener(final DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedBrand = fragment.brandSearcher.getSelectedBrand();

        // check if offline mode
        if (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, Boolean.valueOf(false))
                && PeelCloud.isOffline() && (fragment.selectedIds == null || (fragment.selectedIds
                != null && !fragment.selectedIds.contains(fragment.selectedBrand.getId())))) {

            // show offline dialog
            DeviceUtils.showNotSupportedDialog(fragment.getActivity(), fragment.selectedBrand.getBrandName());
        } else {
            fragment.createDeviceForBrand();
        }
    }
}
