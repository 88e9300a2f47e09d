/*
 * Builds the brand list once DeviceTypesCallback has stored the selected brand ids and posted this
 * runnable to the main thread. It creates a BrandCodesetAdapter from the fragment's
 * projectorBrands and selectedBrandIds and attaches it to otherList.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.util.DeviceUtils;

class BrandListSetupRunnable implements Runnable {
    final DeviceTypesCallback callback;
    BrandListSetupRunnable(DeviceTypesCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        // show the loaded brands in the list
        callback.callback.fragment.projectorAdapter = new BrandCodesetAdapter(callback.callback.fragment.activity, LayoutResources.brand_row_new, callback.callback.fragment.projectorBrands, callback.callback.fragment.selectedBrandIds);
        callback.callback.fragment.otherList.setAdapter(callback.callback.fragment.projectorAdapter);

        // The search bar shows only for more than nine brands: 10 brands shows it, while 9 brands
        // or a null list hides it.
        callback.callback.fragment.searchLayout.setVisibility(callback.callback.fragment.projectorBrands != null && callback.callback.fragment.projectorBrands.size() > 9 ? View.VISIBLE : View.GONE);
        // Sent after the list is in place; the room id is the fragment's roomIndex as text.
        new AnalyticsEvent().setEventId(151).setContextId(DeviceUtils.getContextId(callback.callback.fragment.getArgs())).setDeviceType(10).setRoomId(String.valueOf(callback.callback.fragment.roomIndex)).send();
    }
}
