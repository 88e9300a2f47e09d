/*
 * Handles a tap on the chosen brand during device setup. It reports the brand selection, then
 * either stops with a not-supported dialog or clears the search and moves on to the device test
 * for the given room.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.RoomControl;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class BrandClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;
    final RoomControl room;

    BrandClickListener(DeviceSetupFragment fragment, RoomControl room) {
        this.fragment = fragment;
        this.room = room;
    }

    @Override
    public void onClick(View v) {
        // Without a selected brand, the tap does nothing.
        if (fragment.selectedBrand != null) {
            // With no room, 1 is reported as the room id; otherwise the room's position is
            // reported.
            int roomGroupId = room == null ? 1 : room.getRoomData().getPosition();

            // Both events go out before the offline check, so they are sent even when the dialog
            // stops the step.
            new AnalyticsEvent()
                    .setEventId(155)
                    .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setDeviceType(fragment.deviceType)
                    .setBrand(fragment.selectedBrand.getBrandName())
                    .setRoomId(String.valueOf(roomGroupId))
                    .send();

            new AnalyticsEvent()
                    .setEventId(117)
                    .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setScreen("brand selection")
                    .send();

            // The offline setup setting defaults to false when it is unset.
            boolean isOfflineSetupEnabled = Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, Boolean.valueOf(false)).booleanValue();
            // if offline mode and not a local brand, don't proceed
            if (isOfflineSetupEnabled && PeelCloud.isOffline() && (fragment.selectedIds == null || !fragment.selectedIds.contains(fragment.selectedBrand.getId()))) {
                // A null selectedIds list counts the same as the brand not being among the
                // selected ids.
                DeviceUtils.showNotSupportedDialog(fragment.getActivity(), fragment.selectedBrand.getBrandName());
            } else {
                // The search is reset before proceedToTest passes the room on.
                fragment.resetSearch();
                fragment.proceedToTest(room);
            }
        }
    }
}
