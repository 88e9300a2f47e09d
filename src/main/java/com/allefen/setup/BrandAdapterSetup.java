/*
 * Runs on the main thread after the supported brand IDs arrive. It builds a BrandCodesetAdapter
 * from the fragment's otherTvBrands and the ID set, wires it into otherList with a header and
 * footer, and sends a 151 analytics event. All state it reads and writes lives on the fragment,
 * reached through the BrandIdsCallback that posted it.
 */
package com.allefen.setup;

import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

import java.util.Set;

class BrandAdapterSetup implements Runnable {
    final BrandIdsCallback callback;
    final Set brands;
    BrandAdapterSetup(BrandIdsCallback cb, Set b) {
        callback=cb;
        brands=b;
    }

    @Override
    public void run() {
        callback.fragment.otherBrandAdapter = new BrandCodesetAdapter(callback.fragment.getActivity(), LayoutResources.brand_row_new, callback.fragment.otherTvBrands, brands);
        // The count checks keep a second run from stacking another header or footer. Both are
        // added before setAdapter, which older ListView versions require.
        if (callback.fragment.otherList.getHeaderViewsCount() == 0) {
            callback.fragment.otherList.addHeaderView(callback.fragment.tvListHeader, null, true);
        }
        if (callback.fragment.otherList.getFooterViewsCount() == 0) {
            callback.fragment.otherList.addFooterView(callback.view, null, true);
        }

        callback.fragment.otherList.setAdapter(callback.fragment.otherBrandAdapter);
        // Set together with the adapter so that later codeset fetches and error messages use
        // device type 1 for this list.
        callback.fragment.deviceType = 1;
        callback.fragment.otherList.setOnItemClickListener(new OtherBrandItemClickListener(this));
        new AnalyticsEvent().setEventId(151).setContextId(DeviceUtils.getContextId(callback.fragment.getArgs())).setRoomId(String.valueOf(callback.fragment.roomId)).setDeviceType(1).send();
    }
}
