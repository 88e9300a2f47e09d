package com.allefen.setup;

import com.allefen.ir.model.Brand;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes a list of brands for specific provider.
 */
class DeviceSetupProviderBrandsCallback extends AsyncCallback<List<Brand>> {
    DeviceSetupProviderBrandsCallback(DeviceSetupFragment setupFragment, int i) {
        super(i);
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void run() {
        setupFragment.showProgress(false);
        // On failure the provider list falls back to empty and the full STB brand list is shown.
        if (!success) {
            Logger2.error(DeviceSetupFragment.TAG, "unable to get brands by provider");
            setupFragment.providerBrands = new ArrayList<>();
            setupFragment.showStbBrandList();
        } else {
            setupFragment.providerBrands = result;
            // With results, the first provider brand is picked and setup is confirmed. An empty
            // result shows the STB brand list.
            if (!setupFragment.providerBrands.isEmpty()) {
                setupFragment.stbBrand = setupFragment.providerBrands.get(0);
                setupFragment.confirmStbSetup(true);
            } else {
                setupFragment.showStbBrandList();
            }
        }
        // Set on every outcome, success or failure.
        setupFragment.skipSatellite = true;
    }
}
