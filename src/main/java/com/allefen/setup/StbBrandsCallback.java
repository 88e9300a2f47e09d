/*
 * Tries to pick the set-top-box brand that matches the current room's library. On an accepted
 * result it looks for a brand whose name equals the library name ignoring case, sets it as
 * stbBrand, sends a 155 event in "AUTO" mode and refreshes the device. With no match, no library
 * or no brands, it posts showSettopBoxSetup to the main thread. A failed or rejected result shows
 * an error dialog.
 */
package com.allefen.setup;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.ir.model.Brand;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

class StbBrandsCallback extends AsyncCallback<List<Brand>> {
    final JitSetupFragment fragment;
    StbBrandsCallback(JitSetupFragment frag, int resources) {
        super(resources);
        fragment=frag;
    }

    @Override
    public void run() {
        fragment.setLoadingViewVisible(false);

        // Even a successful result is rejected while the cloud is offline, unless offline setup is
        // enabled.
        if (success && result != null && (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) || !PeelCloud.isOffline())) {
            List<Brand> brands = result;

            if (ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) != null  && !brands.isEmpty()) {
                boolean found = false;
                for (Brand brand : brands) {
                    // For example, a library named "abc" matches a brand named "ABC"; the break
                    // below keeps only the first match.
                    if (!brand.getBrandName().equalsIgnoreCase(ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getName())) {
                        continue;
                    }
                    fragment.stbBrand = brand;
                    found = true;
                    new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setRoomId(String.valueOf(fragment.roomId))
                            .setBrand(fragment.stbBrand.getBrandName())
                            .setDeviceType(2)
                            .setMode("AUTO")
                            .send();
                    // Setting this flag also stops ProviderBrandsCallback from auto-selecting
                    // afterwards, since it checks the same flag.
                    fragment.isDialogShown = true;
                    fragment.refreshStbDevice();
                    break;
                }
                if (!found) {
                    // No brand name matched, so setup moves to showSettopBoxSetup on the main
                    // thread.
                    ThreadManager.postMain(JitSetupFragment.TAG, JitSetupFragment.TAG, new StbBrandsRetryRunnable(this));
                }
            } else {
                // Reached when the current room has no library or the brand list is empty.
                ThreadManager.postMain(JitSetupFragment.TAG, JitSetupFragment.TAG, new StbBrandsEmptyRunnable(this));
            }
        } else {
            Logger2.warn(JitSetupFragment.TAG, "unable to get stb brands from cloud");
            DeviceUtils.showErrorDialog(fragment.getActivity(), null, DeviceUtils.getDeviceTypeName(fragment.getActivity(), 2), null);
        }
    }
}
