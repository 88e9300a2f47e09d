/*
 * Handles the other-brand action in JitSetupFragment. When a TV brand is set, it sends two
 * analytics events. It then either shows a not-supported dialog, or clears the brand selection and
 * sets up the TV brand again. Nothing happens when tvBrand is null.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

class OtherBrandClickListener implements View.OnClickListener {
    final JitSetupFragment fragment;

    OtherBrandClickListener(JitSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.tvBrand != null) {
            new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setRoomId(String.valueOf(fragment.roomId)).setDeviceType(1).setBrand(fragment.tvBrand.getBrandName()).send();
            new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setScreen("other brand selection").setDeviceType(1).send();
            // The dialog appears only when offline setup is on, the cloud is offline, and
            // supportedBrandIds is null or lacks the brand's id. In every other case the selection
            // is reset before setupTvBrand runs.
            if (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && PeelCloud.isOffline() && (fragment.supportedBrandIds == null || fragment.supportedBrandIds != null && !fragment.supportedBrandIds.contains(fragment.tvBrand.getId()))) {
                DeviceUtils.showNotSupportedDialog(fragment.getActivity(), fragment.tvBrand.getBrandName());
            } else {
                fragment.resetBrandSelection();
                fragment.setupTvBrand();
            }
        }
    }
}
