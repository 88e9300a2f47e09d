/*
 * Builds a brand list adapter from the brands, the selected brand and the row layout of the
 * fragment reached through holder.loader, and attaches it to the fragment's brand list. An empty
 * brand list shows the no-brands view for the loader's room; otherwise an analytics event is sent.
 */
package com.allefen.settings.ui;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.util.DeviceUtils;

class BrandRowRunnable implements Runnable {

    final TaskRunner holder;

    BrandRowRunnable(TaskRunner holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.loader.fragment.brandAdapter = new BrandCodesetAdapter(holder.loader.fragment.getActivity(), LayoutResources.brand_row_new, holder.loader.fragment.brands, holder.loader.fragment.selectedBrand);
        holder.loader.fragment.brandList.setAdapter(holder.loader.fragment.brandAdapter);
        if (holder.loader.fragment.brands.size() == 0)
            holder.loader.fragment.showNoBrands(holder.loader.room);
        else {
            // A null room is reported as 1; otherwise the room data's integer id is used as the
            // event's room id.
            int devType = holder.loader.room == null ? 1 : holder.loader.room.getRoomData().getIntId();
            new AnalyticsEvent().setEventId(151)
                    .setContextId(DeviceUtils.getContextId(holder.loader.fragment.getDeviceType()))
                    .setRoomId(String.valueOf(devType)).removeField(holder.loader.fragment.category).send();
        }
    }
}
