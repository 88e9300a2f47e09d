package com.allefen.setup;

import android.os.Bundle;

import com.allefen.util.AsyncCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

/**
 * Shows the lineup loaded for the default sub region and refreshes the empty view.
 */
class SubRegionEmptyCallback extends AsyncCallback<Bundle[]> {
    final SubRegionSelectRunnable parent;

    SubRegionEmptyCallback(SubRegionSelectRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean cached, Bundle[] result, String key) {
        // hide the loading indicator
        parent.parent.parent.parent.fragment.listener.setButtonEnabled(false);
        // The refresh of the type 0 item is posted, so it runs after this callback returns. It is
        // posted even on a restricted device, where the lineup itself is not applied.
        ThreadManager.postMain(SetupAdapter.TAG, "display empty view", new EmptyViewRefreshRunnable(this));
        if (!CountryUtils.isRestrictedCountry()) {
            parent.parent.parent.parent.fragment.setLineup(result, !cached, -1L, true);
        }
    }
}
