/*
 * Runs on the main thread after the preloaded-id query. It shows the first flipper child, binds a
 * new adapter built from the ranked brands and the returned ids, and switches to the other-brand
 * list when no ranked brand exists. It then sends a screen analytics event and logs the time since
 * BrandListCallback started.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.util.DeviceUtils;

import java.util.Set;

/**
 * Updates the brand list with received data
 */
class BrandListUpdater implements Runnable {

    final DeviceIdsCallback parent;
    final Set ids;

    BrandListUpdater(final DeviceIdsCallback parent, final Set ids) {
        this.parent = parent;
        this.ids = ids;
    }

    @Override
    public void run() {
        // show the brand list
        parent.parent.fragment.flipper.setDisplayedChild(0);
        // ids is passed even when the id query failed, since DeviceIdsCallback forwards whatever
        // it received.
        parent.parent.fragment.brandAdapter = new BrandCodesetAdapter(
                parent.parent.fragment.getActivity(),
                LayoutResources.brand_row, parent.parent.fragment.brands, ids);
        parent.parent.fragment.brandList.setAdapter(parent.parent.fragment.brandAdapter);

        // no ranked brands: show the other brand list
        if (parent.parent.fragment.brands.size() == 0) {
            parent.parent.fragment.showOtherBrandList();
        }

        // Without a room the event reports room 1.
        int roomNumber = parent.parent.fragment.room == null ? 1
                : parent.parent.fragment.room.getRoomData().getPosition();
        new AnalyticsEvent()
                .setEventId(151)
                .setContextId(DeviceUtils.getContextId(parent.parent.fragment.getArgs()))
                .setDeviceType(parent.parent.fragment.deviceType)
                .setRoomId(String.valueOf(roomNumber)).send();

        // log performance
        AnalyticsEvent.logPerformance(127,
                "BrandLoadScreens",
                System.currentTimeMillis() - parent.parent.startTime, 1);
    }
}
