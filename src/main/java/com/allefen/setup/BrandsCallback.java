/*
 * Handles the provider brand query result. It stores the brands on the fragment and fills the
 * popular-brand list. For satellite libraries it may auto-confirm the first brand, and in every
 * case it then moves on to the TV brand fetch.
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

class BrandsCallback extends AsyncCallback<List<Brand>> {
    final DeviceSetupFragment fragment;

    BrandsCallback(DeviceSetupFragment deviceSetupFragment, int queryId) {
        super(queryId);
        this.fragment = deviceSetupFragment;
    }

    @Override // com.allefen.util.AsyncCallback
    public void run() {
        if (!this.success) {
            Logger2.error(DeviceSetupFragment.TAG, "unable to get brands by provider");
            // On failure the fragment gets an empty list rather than keeping an old value, so
            // later reads of providerBrands still see a list.
            this.fragment.providerBrands = new ArrayList();
            this.fragment.stbBrandAdapter.clearViewTypes();
        } else {
            this.fragment.providerBrands = this.result;
            if (this.fragment.providerBrands.size() == 0) {
                this.fragment.stbRecyclerView.setVisibility(View.GONE);
            } else if (ContentRoomManager.getCurrentLibrary().getType().equalsIgnoreCase("Satellite") && !this.fragment.skipSatellite) {
                this.fragment.stbBrand = this.fragment.providerBrands.get(0);
                // Auto-selection happens once: with skipSatellite set, a later result for a
                // satellite library falls through to the normal list.
                this.fragment.skipSatellite = true;
                this.fragment.confirmStbSetup(false);
            }
            // The adapter receives a copy, so changes it makes do not alter providerBrands.
            this.fragment.stbBrandAdapter.addPopularBrands(new ArrayList(this.fragment.providerBrands));
            this.fragment.showProgress(false);
            new AnalyticsEvent().setEventId(151).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).setRoomId(String.valueOf(this.fragment.roomIndex)).setDeviceType(2).send();
        }
        // Runs after both branches, so TV brands are fetched even when the STB brand query failed.
        this.fragment.fetchTvBrands();
    }
}
