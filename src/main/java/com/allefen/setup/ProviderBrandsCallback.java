/*
 * Handles the provider's set-top-box brands. On failure it stores an empty list, clears the
 * adapter's view types and calls updateSkipButton(false). On success it loads the brands as
 * popular brands, passes whether any exist to updateSkipButton, and may auto-select the first.
 * Either way it ends with loadStbBrands.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.ir.model.Brand;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

class ProviderBrandsCallback extends AsyncCallback<List<Brand>> {
    final JitSetupFragment fragment;
    ProviderBrandsCallback(JitSetupFragment frag, int resources) {
        super(resources);
        fragment=frag;
    }

    @Override
    public void run() {
        fragment.setLoadingViewVisible(false);

        if (!success) {
            Logger2.warn(JitSetupFragment.TAG, "unable to get brands by provider");
            fragment.stbBrands = new ArrayList<Brand>();
            fragment.stbAdapter.clearViewTypes();
            fragment.updateSkipButton(false);
        } else {
            fragment.stbBrands = result;

            // A new ArrayList is passed, so the adapter does not hold the same list object as
            // stbBrands.
            fragment.stbAdapter.addPopularBrands(new ArrayList<Brand>(fragment.stbBrands));
            fragment.updateSkipButton(fragment.stbBrands.size() > 0);
            if (fragment.stbBrands.size() == 0) {
                fragment.stbBrandsList.setVisibility(View.GONE);
            } else if (ContentRoomManager.getCurrentRoom().getLibraries().isEmpty() && !fragment.isDialogShown) {
                fragment.stbBrand = fragment.stbBrands.get(0);
                fragment.isDialogShown = true;
                new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setRoomId(String.valueOf(fragment.roomId))
                        .setBrand(fragment.stbBrand.getBrandName())
                        .setDeviceType(2)
                        .setMode("Manual")
                        .send();
                fragment.refreshStbDevice();
            }

            // Sent for every successful result, including an empty one.
            new AnalyticsEvent().setEventId(151).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setRoomId(String.valueOf(fragment.roomId)).setDeviceType(2)
                    .send();
        }

        // Called on both the failure and success paths.
        fragment.loadStbBrands();
    }
}
