/*
 * Runs on the main thread once the preloaded brand ids arrive. It builds the brand list adapter
 * over the fragment's sorted TV brands with those ids, installs it on the list and sets the device
 * type to 1. It then sends analytics event 151 and logs the time elapsed since the brand load
 * task's start time.
 */
package com.allefen.setup;

import com.allefen.ui.LayoutResources;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.util.DeviceUtils;

import java.util.Set;

class BrandAdapterRunnable implements Runnable {

    final BrandDeviceCallback parent;
    final Set brandIds;

    BrandAdapterRunnable(final BrandDeviceCallback callback, final Set ids) {
        parent = callback;
        brandIds = ids;
    }

    @Override
    public void run() {
        parent.task.host.tvBrandAdapter =
                new BrandCodesetAdapter(parent.task.host.activity, LayoutResources.brand_row_new, parent.task.host.tvBrands, brandIds);

        // The adapter field must be assigned first, because setAdapter reads it back from the
        // fragment.
        parent.task.host.tvList.setAdapter(parent.task.host.tvBrandAdapter);
        parent.task.host.deviceType = 1;

        new AnalyticsEvent()
                .setEventId(151)
                .setContextId(DeviceUtils.getContextId(parent.task.host.getArgs()))
                .setRoomId(String.valueOf(parent.task.host.roomIndex))
                .setDeviceType(1).send();

        AnalyticsEvent.logPerformance(127, "BrandLoadScreens",
                System.currentTimeMillis() - parent.task.startTime, 1);
    }
}
