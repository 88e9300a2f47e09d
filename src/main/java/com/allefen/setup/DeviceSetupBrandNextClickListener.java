package com.allefen.setup;

import android.os.Message;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

/**
 * Continue from the projector brand list; same as the other-brand continue but reports device type
 * 10.
 */
class DeviceSetupBrandNextClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    DeviceSetupBrandNextClickListener(DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        if (fragment.tvBrand != null) {
            // analytics for the selected brand
            new AnalyticsEvent().setEventId(155).setContextId(DeviceUtils.getContextId(fragment.getArgs())).setRoomId(String.valueOf(fragment.roomIndex))
                    .setDeviceType(10).setBrand(fragment.tvBrand.getBrandName()).send();

            // analytics for brand selection
            new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setAction("brand selection").setDeviceType(10).send();

            //check if offline and brand supports offline setup
            final Boolean isOfflineSetupSupported = Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false);
            // When offline setup is on and the cloud is offline, only brands in the preloaded id
            // set may continue; a null set blocks every brand.
            if(isOfflineSetupSupported && PeelCloud.isOffline()
                    && !(fragment.selectedBrandIds != null && fragment.selectedBrandIds.contains(fragment.tvBrand.getId()))) {
                DeviceUtils.showNotSupportedDialog(fragment.getActivity(), fragment.tvBrand.getBrandName());
            } else {
                // Posts a forward message (what 0, arg1 3, arg2 4) to the setup handler.
                fragment.eventHandler.sendMessage(Message.obtain(fragment.eventHandler, 0, 3, 4));
            }
        }
    }
}
