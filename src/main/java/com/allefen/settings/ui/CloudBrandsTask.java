/*
 * Completion callback for the full brand list of the given country. It hides progress, then takes
 * one of three outcomes: a no-internet dialog, storing and sorting the list before the preloaded
 * brand ids are requested, or an error dialog.
 */
package com.allefen.settings.ui;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.control.IrDataLoader;
import com.allefen.ir.model.Brand;
import com.allefen.main.MainRemoteActivity;
import com.allefen.model.BrandComparator;
import com.allefen.model.ChineseBrandComparator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.AsyncCallback;

import java.util.Collections;
import java.util.List;

class CloudBrandsTask extends AsyncCallback<List<Brand>> {
	final DeviceSetupFragment fragment;
	final CountryCode country;
	
	CloudBrandsTask(final DeviceSetupFragment fragment, final int tag, final CountryCode country) {
		super(tag);
		this.fragment = fragment;
		this.country = country;
	}
	
	@Override
	public void run() {
        if (fragment.getActivity() != null)
            ((MainRemoteActivity) fragment.getActivity()).setProgressVisible(false);

        // offline while offline setup is not enabled
        if (!Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && PeelCloud.isOffline()) {
            // The offline check runs before the result check, so even a successful result is
            // dropped when offline setup is off (its default) and the cloud client reports
            // offline.
            fragment.showNoInternetDialog();
        } else if (success && result != null) {
            fragment.allBrands = result;
            // The list is sorted in place inside the fragment; country CN uses the Chinese
            // comparator and every other country the default one.
            Collections.sort(fragment.allBrands, country == CountryCode.CN ? new ChineseBrandComparator() : new BrandComparator());

            IrDataLoader.getPreloadedBrandIds(2, new PreloadedBrandIdsCallback(this));
        } else {
            Logger2.error(DeviceSetupFragment.TAG, "unable to get stb brands from cloud");
            // The dialog names device type 2, the same type passed to the preloaded-id lookup.
            DeviceUtils.showErrorDialog(fragment.getActivity(), null, DeviceUtils.getDeviceTypeName(fragment.getActivity(), 2), null);
        }
	}
}
