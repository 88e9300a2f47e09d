package com.allefen.setup;

import android.os.Message;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

/**
 * handles the confirmation of the selected brand
 */
class DeviceSetupBrandSelectClickListener implements View.OnClickListener {

    final DeviceSetupFragment host;

    DeviceSetupBrandSelectClickListener(final DeviceSetupFragment fragment) {
        host = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no brand chosen the click does nothing, and no analytics are sent.
        if (host.tvBrand != null) {

            new AnalyticsEvent()
                    .setEventId(155)
                    .setContextId(DeviceUtils.getContextId(host.getArgs()))
                    .setRoomId(String.valueOf(host.roomIndex))
                    .setDeviceType(1)
                    .setBrand(host.tvBrand.getBrandName()).send();

            new AnalyticsEvent()
                    .setEventId(117)
                    .setContextId(DeviceUtils.getContextId(host.getArgs()))
                    .setScreen("brand selection")
                    .setDeviceType(1)
                    .send();

            // Offline setup blocks this step only when the setting is on, the cloud is offline and
            // the brand is not preloaded. A null ID set counts as not preloaded.
            boolean isOfflineEnabled = Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false)
                    && PeelCloud.isOffline()
                    && (host.selectedBrandIds == null || !host.selectedBrandIds.contains(host.tvBrand.getId()));

            if (isOfflineEnabled)
                DeviceUtils.showNotSupportedDialog(host.getActivity(), host.tvBrand.getBrandName());
            else {
                // Otherwise advance through the handler with what 0, arg1 2, arg2 4.
                host.eventHandler.sendMessage(Message.obtain(host.eventHandler, 0, 2, 4));
            }
        }
    }
}
