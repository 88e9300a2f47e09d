/*
 * Handles the result of loading set-top box brands and writes the list and the chosen brand back
 * into the owning setup fragment. When the load fails, it hides the loading view and posts a
 * runnable to the main thread that reopens set-top box setup. An empty list takes the same route.
 * A non-empty list picks its first entry, sends an analytics event and then refreshes the set-top
 * device.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ir.model.Brand;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

class BrandsLoadCallback extends AsyncCallback<List<Brand>> {

    final JitSetupFragment owner;

    BrandsLoadCallback(final JitSetupFragment owner, final int requestId) {
        super(requestId);
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!success) {
            owner.setLoadingViewVisible(false);
            Logger2.error(JitSetupFragment.TAG, "unable to get brands by provider");
            ThreadManager.postMain(JitSetupFragment.TAG, JitSetupFragment.TAG, new RetryBrandsOnFailureRunnable(this));
            return;
        }

        // The list is stored before the empty check, so the fragment holds the latest result even
        // when it has no entries.
        owner.stbBrands = result;

        if (!owner.stbBrands.isEmpty()) {
            // The first brand is chosen without user input, which is why the analytics event is
            // tagged with the source AUTO.
            owner.stbBrand = owner.stbBrands.get(0);
            new AnalyticsEvent()
                    .setEventId(155)
                    .setContextId(DeviceUtils.getContextId(owner.getLaunchContext()))
                    .setRoomId(String.valueOf(owner.roomId))
                    .setBrand(owner.stbBrand.getBrandName())
                    .setDeviceType(2)
                    .setSource("AUTO")
                    .send();
            owner.isDialogShown = true;
            owner.refreshStbDevice();
        } else {
            ThreadManager.postMain(JitSetupFragment.TAG, JitSetupFragment.TAG, new RetryBrandsOnEmptyRunnable(this));
        }

    }
}
