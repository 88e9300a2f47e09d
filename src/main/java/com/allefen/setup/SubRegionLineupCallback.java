/*
 * Handles the lineup loaded for the region alone after SubRegionSelectRunnable found no sub
 * regions. It reaches the adapter through four parent links.
 */
package com.allefen.setup;

import android.os.Bundle;

import com.allefen.util.AsyncCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;

/**
 * Shows the lineup loaded for a region without sub regions.
 */
class SubRegionLineupCallback extends AsyncCallback<Bundle[]> {
    final SubRegionSelectRunnable parent;

    SubRegionLineupCallback(SubRegionSelectRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean cached, Bundle[] result, String key) {
        // hide the loading indicator
        parent.parent.parent.parent.fragment.listener.setButtonEnabled(false);
        // The sub region name is cleared because this lineup belongs to the region alone.
        parent.parent.parent.parent.fragment.subRegionName = null;
        // In restricted countries the result is not applied, so setLineup is skipped and the
        // adapter keeps its current lineup.
        if (!CountryUtils.isRestrictedCountry()) {
            parent.parent.parent.parent.fragment.setLineup(result, !cached, -1L, true);
        }
    }
}
