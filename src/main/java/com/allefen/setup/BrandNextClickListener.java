/*
 * Confirms the chosen TV brand when pressed. It sends two analytics events, then either shows a
 * not-supported dialog or resets the selection and continues with setupTvBrand. Nothing happens
 * while tvBrand is null.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

class BrandNextClickListener implements View.OnClickListener {
    final JitSetupFragment fragment;
    BrandNextClickListener(JitSetupFragment frag) {
        fragment=frag;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tvBrand != null) {
            new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setRoomId(String.valueOf(fragment.roomId)).setDeviceType(10)
                    .setBrand(fragment.tvBrand.getBrandName())
                    .send();

            new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setScreen("brand selection")
                    .setDeviceType(10)
                    .send();

            // The dialog appears only when offline setup is enabled, the cloud is offline, and the
            // brand ID is missing from supportedBrandIds; a null set counts as missing. When
            // online, every brand proceeds.
            if (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && PeelCloud.isOffline()
                    && ((fragment.supportedBrandIds == null || !fragment.supportedBrandIds.contains(fragment.tvBrand.getId())))) {
                DeviceUtils.showNotSupportedDialog(fragment.getActivity(), fragment.tvBrand.getBrandName());

            } else {
                // The selection is reset before setupTvBrand runs.
                fragment.resetBrandSelection();
                fragment.setupTvBrand();
            }
        }
    }
}
