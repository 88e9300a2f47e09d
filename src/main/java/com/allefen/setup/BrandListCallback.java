/*
 * Receives the brand list for the fragment's device type, sorts it and keeps the leading ranked
 * brands as the main list, then queries the preloaded brand ids, whose callback fills the list on
 * the main thread. On failure it logs the message and shows the no-codes dialog when offline setup
 * is enabled or the cloud is offline, and otherwise the need-internet dialog.
 */
package com.allefen.setup;

import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.control.IrDataLoader;
import com.allefen.ir.model.Brand;
import com.allefen.main.MainRemoteActivity;
import com.allefen.model.BrandComparator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;

/**
 * listener upon receiving brand list data; starts the preloaded brand codes query
 */
class BrandListCallback extends AsyncCallback<List<Brand>> {

    final DeviceSetupFragment2 fragment;
    /**
     * Start of the load, kept so BrandListUpdater can log the total load time.
     */
    final long startTime;

    BrandListCallback(
            final DeviceSetupFragment2 fragment,
            final int sleep,
            final long startTime) {
        super(sleep);

        this.fragment = fragment;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        // The progress indicator is hidden on success and failure alike; getActivity is null once
        // the fragment is detached, hence the check.
        if (fragment.getActivity() != null) {
            ((MainRemoteActivity) fragment.getActivity()).setProgressVisible(false);
        }

        if (success) {
            fragment.brands = result;
            Collections.sort(fragment.brands, new BrandComparator());

            // split the brand list at the first unranked brand
            for (int i = 0; i < fragment.brands.size(); i++) {
                // An empty rank and an explicit "999" are both treated as unranked.
                int brandRank = TextUtils.isEmpty(fragment.brands.get(i).getRank()) ? 999
                        : Integer.parseInt(fragment.brands.get(i).getRank());

                if (brandRank == 999) {
                    // otherBrands must be taken before brands is reassigned: it is a view of the
                    // whole sorted list, while brands becomes the prefix before index i. With
                    // ranks 1, 3, empty, empty, i is 2, so brands keeps two entries and
                    // otherBrands all four; if every brand is ranked, neither field changes.
                    fragment.otherBrands = fragment.brands.subList(0, fragment.brands.size());
                    fragment.brands = fragment.brands.subList(0, i);
                    break;
                }
            }

            fragment.previousChild = 0;
            IrDataLoader.getPreloadedBrandIds(fragment.deviceType,
                    new DeviceIdsCallback(this));

        } else {
            if (message != null) {
                Logger2.error(DeviceSetupFragment2.TAG, "getBrandsByDeviceType: " + message);
            }

            if (Settings2.<Boolean>getOrDefault(AppSettings.OFFLINE_SETUP_APP, false)
                    || PeelCloud.isOffline()) {
                fragment.showNoCodesDialog();
            } else {
                fragment.showNeedInternetDialog();
            }
        }
    }
}
