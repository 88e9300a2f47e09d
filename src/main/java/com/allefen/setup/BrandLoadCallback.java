/*
 * Handles the loaded brand list for device type 1. It sorts the list by name into otherTvBrands,
 * copies the brands that have a brandLogos entry into tvBrands, and shows those in a grid through
 * BrandAdapter and BrandSpanSizeLookup. On success it sends a 151 event and logs the load time
 * measured from startTime. On failure it logs a warning and shows an error dialog.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ir.model.Brand;
import com.allefen.model.BrandNameComparator;
import com.allefen.setup.adapters.BrandAdapter;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class BrandLoadCallback extends AsyncCallback<List<Brand>> {
    final JitSetupFragment fragment;
    /**
     * Compared with System.currentTimeMillis at the end, so it is expected in milliseconds.
     */
    final long startTime;
    BrandLoadCallback(JitSetupFragment frag, int resources, long time) {
        super(resources);
        fragment=frag;
        startTime=time;
    }

    @Override
    public void run() {
        // Hidden before the result check so that neither path leaves the loading view up.
        fragment.setLoadingViewVisible(false);
        if(success && result != null) {
            fragment.otherTvBrands = result;

            // sort manufacturer
            Collections.sort(fragment.otherTvBrands, new BrandNameComparator());

            fragment.tvBrands = new ArrayList<Brand>();

            // tvBrands follows brandLogos' key order, not the sorted order. Each key adds at most
            // one brand: the first name match ignoring case. For example, keys "a" and "b" with
            // only "B" in the list give one entry.
            for(String brandName : JitSetupFragment.brandLogos.keySet()) {
                for(Brand brand : fragment.otherTvBrands) {
                    if(brand.getBrandName().equalsIgnoreCase(brandName)) {
                        fragment.tvBrands.add(brand);
                        break;
                    }
                }
            }

            fragment.brandAdapter = new BrandAdapter(fragment.getActivity(), fragment.tvBrands);
            fragment.brandAdapter.setListener(fragment);
            fragment.tvBrandsList.setAdapter(fragment.brandAdapter);
            // The lookup reads fragment.brandAdapter on every call, so it must be installed after
            // brandAdapter is set, as here.
            fragment.brandLayoutManager.setSpanSizeLookup(new BrandSpanSizeLookup(this));


            fragment.deviceType = 1;
            new AnalyticsEvent().setEventId(151).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setRoomId(String.valueOf(fragment.roomId)).setDeviceType(1)
                    .send();
            AnalyticsEvent.logPerformance(127, "BrandLoadScreens", System.currentTimeMillis() - startTime, 1);
        }
        else {
            Logger2.warn(JitSetupFragment.TAG, "getBrandsByDeviceType");
            DeviceUtils.showErrorDialog(fragment.getActivity(), null, DeviceUtils.getDeviceTypeName(fragment.context, 1), null);
        }
    }
}
