/*
 * Click handler that takes the first entry of its brand array as the fragment's selection and logs
 * analytics events 155 and 117. It then either resets and starts the device test or shows a
 * not-supported dialog. The dialog appears when offline setup is on and the cloud is offline,
 * unless the fragment's id set contains the brand.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.ir.model.Brand;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

class BrandSelectListener implements View.OnClickListener {
    final DeviceSetupFragment2 fragment;
    final Brand[] brands;

    BrandSelectListener(DeviceSetupFragment2 parent, Brand[] brands) {
        this.fragment = parent;
        this.brands = brands;
    }

    @Override
    public void onClick(View v) {
        // Only index 0 is read. A null entry is still stored as the selection, but it skips the
        // events and the test below.
        fragment.selectedBrand = brands[0];

        if (fragment.selectedBrand != null) {

            new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setDeviceType(fragment.deviceType).setBrand(fragment.selectedBrand.getBrandName()).send();

            new AnalyticsEvent().setEventId(117)
                    .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setScreen("other brand selection")
                    .setDeviceType(fragment.deviceType)
                    .send();

            // offline setup only works for brands in the offline set
            if (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false)
                    && PeelCloud.isOffline()
                    && (fragment.selectedBrandIds == null || (fragment.selectedBrandIds != null && !fragment.selectedBrandIds.contains(fragment.selectedBrand.getId())))) {
                // Also reached when the fragment has no id set at all, so offline every brand is
                // then refused.
                DeviceUtils.showNotSupportedDialog(fragment.getActivity(), fragment.selectedBrand.getBrandName());
            } else {
                // The same reset-then-start order is used by the picker callback.
                fragment.resetTestState();
                fragment.startDeviceTest();
            }
        }
    }
}
