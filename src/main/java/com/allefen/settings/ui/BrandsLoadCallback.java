/*
 * Handles the result of an asynchronous brands query for the device setup screen. It hides the
 * host activity's progress indicator, then on success sorts the returned brands with
 * BrandComparator and cuts the list at the first entry whose rank is empty or 999. It then asks
 * IrDataLoader for the preloaded brand ids, passing a PreloadedBrandsCallback that holds this
 * callback. On failure it logs any message and shows the no-codes dialog instead.
 */
package com.allefen.settings.ui;

import android.text.TextUtils;

import com.allefen.control.IrDataLoader;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.Brand;
import com.allefen.main.MainRemoteActivity;
import com.allefen.model.BrandComparator;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;

class BrandsLoadCallback extends AsyncCallback<List<Brand>> {

    final DeviceSetupFragment fragment;
    final RoomControl roomControl;

    BrandsLoadCallback(DeviceSetupFragment fragment, int timeoutSeconds, RoomControl roomControl) {
        super(timeoutSeconds);
        this.fragment = fragment;
        this.roomControl = roomControl;
    }

    /**
     * the results of the brands query are returned in this runnable
     */
    @Override
    public void run() {
        // getActivity is null once the fragment is detached, so the progress toggle is skipped
        // then; the cast requires the host to be a MainRemoteActivity.
        if (fragment.getActivity() != null) {
            ((MainRemoteActivity) fragment.getActivity()).setProgressVisible(false);
        }

        if (success) {
            fragment.brands = result;

            Collections.sort(fragment.brands, new BrandComparator());

            // split the sorted list into brands and other brands
            for (int i = 0; i < fragment.brands.size(); i++) {
                // An empty rank counts as 999, and a non-numeric rank makes parseInt throw.
                // Example: sorted ranks "1", "5", "" reach 999 at index 2.
                int rank = TextUtils.isEmpty(fragment.brands.get(i).getRank()) ? 999 : Integer.parseInt(fragment.brands.get(i).getRank());

                if (rank == 999) {
                    // first 'other' brand so separate the brands from other brands and exit loop
                    fragment.otherBrands = fragment.brands.subList(0, fragment.brands.size());
                    // Keeps indices 0 to i-1 as a subList view of the sorted list, so i = 2 keeps
                    // the first two ranked brands; if no rank is 999 the loop ends without
                    // cutting.
                    fragment.brands = fragment.brands.subList(0, i);
                    break;
                }
            }

            // Reached only on success; the rest of the setup continues in PreloadedBrandsCallback,
            // which gets this callback and through it the fragment and room.
            IrDataLoader.getPreloadedBrandIds(fragment.deviceType, new PreloadedBrandsCallback(this));
        } else {
            if (message != null) {
                Logger2.error(DeviceSetupFragment.TAG, "getBrandsByDeviceType: " + message);
            }

            fragment.showNoCodesDialog();
        }
    }
};
