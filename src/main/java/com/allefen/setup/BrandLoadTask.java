package com.allefen.setup;

import com.allefen.control.IrDataLoader;
import com.allefen.ir.model.Brand;
import com.allefen.model.BrandComparator;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * task to load tv brands
 */
class BrandLoadTask extends AsyncCallback<List<Brand>> {

    final DeviceSetupFragment host;
    final long startTime;

    BrandLoadTask(final DeviceSetupFragment fragment, final int maxResult, final long timeStarted) {
        super(maxResult);
        host = fragment;
        startTime = timeStarted;
    }

    @Override
    public void run() {
        // Hides progress first, so it clears on both success and failure.
        host.showProgress(false);

        if (success && result != null) {
            host.tvBrands = result;
            Collections.sort(host.tvBrands, new BrandComparator());

            //keep all brands in otherTvBrands and cut tvBrands at the first RANK "999" brand
            for (int i = 0; i < host.tvBrands.size(); i++) {
                // An empty or missing rank counts as 999; a non-numeric one makes parseInt throw. If
                // no rank is 999, tvBrands stays whole and otherTvBrands is left unchanged.
                if (BrandComparator.rankOf(host.tvBrands.get(i)) == 999) {
                    List<Brand> brands = host.tvBrands.subList(0, host.tvBrands.size());
                    Collections.sort(brands, new BrandComparator());
                    host.otherTvBrands = new CopyOnWriteArrayList<>(brands);
                    // Example: sorted ranks 1, 5, 999, 999 give i = 2, so tvBrands keeps two
                    // brands and otherTvBrands all four. tvBrands becomes a view of the full list.
                    host.tvBrands = host.tvBrands.subList(0, i);
                    break;
                }
            }

            IrDataLoader.getPreloadedBrandIds(1, new BrandDeviceCallback(this));
        }

        else {
            Logger2.verbose(DeviceSetupFragment.TAG, "getBrandsByDeviceType");
            DeviceUtils.showErrorDialog(host.activity, null, DeviceUtils.getDeviceTypeName(host.context, 1), null);
        }
    }
}
