/*
 * Runs on the main thread after the supported IDs for the device-type-10 list arrive. It builds a
 * BrandCodesetAdapter from projectorBrands and the IDs, installs it as brandListAdapter on
 * otherList, shows the filter input and search layout only for long lists, and sends a 151 event.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.util.DeviceUtils;

import java.util.Set;

class DeviceBrandAdapterSetup implements Runnable {
    final Set brands;
    final DeviceBrandIdsCallback callback;
    DeviceBrandAdapterSetup(DeviceBrandIdsCallback cb, Set b) {
        callback=cb;
        brands=b;
    }

    @Override
    public void run() {
        // Setting brandListAdapter also lets BrandListItemClickListener respond, because it
        // ignores taps while this field is null.
        callback.parent.fragment.brandListAdapter = new BrandCodesetAdapter(callback.parent.fragment.getActivity(), LayoutResources.brand_row_new, callback.parent.fragment.projectorBrands, brands);
        callback.parent.fragment.otherList.setAdapter(callback.parent.fragment.brandListAdapter);

        // Both views use the same test: for example, 12 brands show them, while 9 brands or a null
        // list hide them.
        callback.parent.fragment.tvFilterInput.setVisibility(callback.parent.fragment.projectorBrands != null && callback.parent.fragment.projectorBrands.size() > 9 ? View.VISIBLE : View.GONE);
        callback.parent.fragment.tvSearchLayout.setVisibility(callback.parent.fragment.projectorBrands != null && callback.parent.fragment.projectorBrands.size() > 9 ? View.VISIBLE : View.GONE);

        new AnalyticsEvent().setEventId(151).setContextId(DeviceUtils.getContextId(callback.parent.fragment.getArgs())).setDeviceType(10)
                .setRoomId(String.valueOf(callback.parent.fragment.roomId))
                .send();
    }
}
