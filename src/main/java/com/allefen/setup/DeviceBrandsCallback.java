/*
 * Handles the brand list for device type 10. On success it sorts the brands by name into
 * projectorBrands and requests the supported IDs for type 10, which DeviceBrandIdsCallback uses to
 * build the list. On failure it logs a warning and shows an error dialog named for that type.
 */
package com.allefen.setup;

import com.allefen.control.IrDataLoader;
import com.allefen.ir.model.Brand;
import com.allefen.model.BrandNameComparator;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;

class DeviceBrandsCallback extends AsyncCallback<List<Brand>> {
    final JitSetupFragment fragment;
    DeviceBrandsCallback(JitSetupFragment frag, int resources) {
        super(resources);
        fragment=frag;
    }

    @Override
    public void run() {
        // Hidden before the result check so that neither path leaves the loading view showing.
        fragment.setLoadingViewVisible(false);

        if(success && result != null) {
            fragment.projectorBrands = result;

            // sort manufacturer
            Collections.sort(fragment.projectorBrands, new BrandNameComparator());

            IrDataLoader.getPreloadedBrandIds(10, new DeviceBrandIdsCallback(this));
        }
        else {
            Logger2.warn(JitSetupFragment.TAG, "unable to get brands by device type");
            DeviceUtils.showErrorDialog(fragment.getActivity(), null, DeviceUtils.getDeviceTypeName(fragment.context, 10), null);
        }
    }
}
