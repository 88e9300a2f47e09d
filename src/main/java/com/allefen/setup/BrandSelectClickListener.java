/*
 * Confirms the brand held in brands[0] and sends two analytics events. It then either refuses a
 * brand with no preloaded codes while offline, or resets the test state and starts the device
 * test. Nothing happens when no brand has been picked.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ir.model.Brand;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

class BrandSelectClickListener implements View.OnClickListener {

    final DeviceSetupFragment2 fragment;
    final Brand[] brands;

    BrandSelectClickListener(final DeviceSetupFragment2 fragment, final Brand[] brands) {
        this.fragment = fragment;
        this.brands = brands;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedBrand = brands[0];
        if (fragment.selectedBrand != null) {
            new AnalyticsEvent()
                    .setEventId(155)
                    .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setDeviceType(fragment.deviceType)
                    .setBrand(fragment.selectedBrand.getBrandName()).send();
            new AnalyticsEvent()
                    .setEventId(117)
                    .setContextId(DeviceUtils.getContextId(fragment.getArgs())).setScreen("brand selection")
                    .setDeviceType(fragment.deviceType).send();

            // The not-supported dialog needs all three conditions: offline setup enabled, the
            // cloud offline, and the brand absent from selectedBrandIds or no id set at all. For
            // example, offline with ids {3, 7}, brand 5 is refused and brand 7 goes on to the
            // test.
            if (Settings2.<Boolean>getOrDefault(AppSettings.OFFLINE_SETUP_APP, false)
                    && PeelCloud.isOffline() && (fragment.selectedBrandIds == null
                    || (fragment.selectedBrandIds != null
                    && !fragment.selectedBrandIds.contains(fragment.selectedBrand.getId())))) {
                DeviceUtils.showNotSupportedDialog(fragment.getActivity(),
                        fragment.selectedBrand.getBrandName());
                return;
            }

            fragment.resetTestState();
            fragment.startDeviceTest();
        }
    }
}
