package com.allefen.setup;

import com.allefen.control.IrDataLoader;
import com.allefen.ir.model.Brand;
import com.allefen.model.BrandComparator;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;

/**
 * Loads projector brands (type 10): sorts them, then fetches preloaded brand ids before the list
 * is built.
 */
class ProjectorBrandsCallback  extends AsyncCallback<List<Brand>> {
    final DeviceSetupFragment fragment;
    ProjectorBrandsCallback(DeviceSetupFragment fragment, int delay) {
        super(delay);
        this.fragment = fragment;
    }
    @Override
    public void run() {
        // Progress is hidden on both success and failure.
        fragment.showProgress(false);
        // A null result counts as failure and shows the error dialog instead of the list.
        if(success && result != null) {
            fragment.projectorBrands = result;

            // sort the brands
            Collections.sort(fragment.projectorBrands, new BrandComparator());

            // get the preloaded brand ids
            IrDataLoader.getPreloadedBrandIds(10, new DeviceTypesCallback(this));
        } else {
            Logger2.error(DeviceSetupFragment.TAG, "unable to get brands by device type");
            DeviceUtils.showErrorDialog(fragment.activity, null, DeviceUtils.getDeviceTypeName(fragment.context, 10), null);
        }
    }
}
