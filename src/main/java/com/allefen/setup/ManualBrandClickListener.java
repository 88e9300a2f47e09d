/*
 * Confirms the set-top-box brand selected in stbAdapter. It records the brand as stbBrand and
 * sends a 155 event in "Manual" mode, then either shows a not-supported dialog or refreshes the
 * set-top-box device.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

class ManualBrandClickListener implements View.OnClickListener {

    final JitSetupFragment fragment;
    ManualBrandClickListener(JitSetupFragment frag) {
        fragment=frag;
    }

    @Override
    public void onClick(View v) {
        fragment.stbBrand = fragment.stbAdapter.getSelectedBrand();
        new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setRoomId(String.valueOf(fragment.roomId))
                .setBrand(fragment.stbBrand.getBrandName())
                .setDeviceType(2)
                .setMode("Manual")
                .send();

        // The dialog appears only when offline setup is on, the cloud is offline, and the brand ID
        // is missing from supportedBrandIds, with a null set counting as missing.
        if (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && PeelCloud.isOffline()
                && ((fragment.supportedBrandIds == null || !fragment.supportedBrandIds.contains(fragment.stbBrand.getId())))) {
            DeviceUtils.showNotSupportedDialog(fragment.getActivity(), fragment.stbBrand.getBrandName());
        } else {
            fragment.refreshStbDevice();
        }
    }
}
