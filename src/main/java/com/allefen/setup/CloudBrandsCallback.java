/*
 * Handles the cloud set-top-box brand list. On an accepted result it stores the list as
 * filteredStbBrands, sorts it, and requests the supported brand IDs for type 2;
 * CloudBrandIdsCallback and CloudBrandAdapterSetup then carry these into the list. Otherwise it
 * logs a warning and shows an error dialog named for type 2.
 */
package com.allefen.setup;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.control.IrDataLoader;
import com.allefen.ir.model.Brand;
import com.allefen.model.BrandNameComparator;
import com.allefen.model.BrandComparator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;

class CloudBrandsCallback extends AsyncCallback<List<Brand>> {
    final JitSetupFragment fragment;
    CloudBrandsCallback(JitSetupFragment frag, int resources) {
        super(resources);
        fragment=frag;
    }

    @Override
    public void run() {
        fragment.setLoadingViewVisible(false);

        // A successful result is still rejected while the cloud is offline, unless offline setup
        // is enabled.
        if (success && result != null && (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) || !PeelCloud.isOffline())) {
            fragment.filteredStbBrands = result;

            // CN sorts by plain brand name, and every other country uses BrandComparator.
            Collections.sort(fragment.filteredStbBrands, Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN ? new BrandNameComparator() : new BrandComparator());

            // The list is already sorted in place here, so the adapter later receives it in its
            // final order.
            IrDataLoader.getPreloadedBrandIds(2, new CloudBrandIdsCallback(this));
        } else {
            Logger2.warn(JitSetupFragment.TAG, "unable to get stb brands from cloud");
            DeviceUtils.showErrorDialog(fragment.getActivity(), null, DeviceUtils.getDeviceTypeName(fragment.getActivity(), 2), null);
        }
    }
}
