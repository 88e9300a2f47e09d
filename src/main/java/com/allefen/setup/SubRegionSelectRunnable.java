/*
 * Runs on the main thread with the sub region load started by RegionSelectRunnable and decides
 * which lineup to request, without showing spinners. When no sub regions came back, lineups for
 * the region alone load through SubRegionLineupCallback. Otherwise the first sub region matching
 * def_sub_region is stored and its lineup loads through SubRegionEmptyCallback. Each path that
 * requests a lineup also sends event 113.
 */
package com.allefen.setup;

import android.util.Pair;

import java.util.List;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Selects the default sub region and loads the lineup.
 */
class SubRegionSelectRunnable implements Runnable {
    final SubRegionCallback parent;
    final boolean success;
    final Object result;

    SubRegionSelectRunnable(SubRegionCallback parent, boolean success, Object result) {
        this.parent = parent;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        // A false flag is read as no sub regions for this region. Whatever subRegion currently
        // holds is passed along unchanged.
        if (success == false) {
            // no sub-region; proceed to load lineup with the selected region
            parent.parent.parent.fragment.presenter.loadLineupsByRegion(parent.parent.parent.fragment.country,
                    parent.parent.parent.fragment.region, parent.parent.parent.fragment.subRegion, new SubRegionLineupCallback(this));
            // This is a region-only analytics event. Unlike RegionSelectRunnable, its context id
            // comes from args.
            String country = Settings2.get(AppSettings.COUNTRY_ISO_CODE).name();
            new AnalyticsEvent().setEventId(113)
                    .setContextId(DeviceUtils.getContextId(parent.parent.parent.fragment.args))
                    .setRegion(parent.parent.parent.fragment.regionName)
                    .setCountryCode(country)
                    .send();
        } else {
            // set default sub region
            if (parent.parent.parent.fragment.args.getString("def_sub_region") != null) {
                // Matching uses contains on the display name. Only the first match is stored,
                // logged and loaded; with no match, nothing is requested.
                for (int i = 0; i < ((List) result).size(); i++) {
                    Pair<String, String> row = (Pair<String, String>) ((List) result).get(i);
                    if (row.second.contains(parent.parent.parent.fragment.args.getString("def_sub_region"))) {
                        parent.parent.parent.fragment.subRegion = row.first;
                        parent.parent.parent.fragment.subRegionName = row.second;
                        Logger2.debug(SetupAdapter.TAG, parent.parent.parent.fragment.subRegionName + " Selected!!!");
                        String country = Settings2.get(AppSettings.COUNTRY_ISO_CODE).name();
                        // This event carries both the sub region and the region names.
                        new AnalyticsEvent().setEventId(113)
                                .setContextId(DeviceUtils.getContextId(parent.parent.parent.fragment.args))
                                .setSubregion(parent.parent.parent.fragment.subRegionName)
                                .setCountryCode(country)
                                .setRegion(parent.parent.parent.fragment.regionName)
                                .send();
                        // proceed to load lineup with default region and sub region
                        parent.parent.parent.fragment.presenter.loadLineupsByRegion(parent.parent.parent.fragment.country,
                                parent.parent.parent.fragment.region, parent.parent.parent.fragment.subRegion, new SubRegionEmptyCallback(this));
                        break;
                    }
                }
            } else {
                // With no def_sub_region, the adapter is reset and item type 2 added, so no lineup
                // is requested here.
                parent.parent.parent.fragment.reset();
                parent.parent.parent.fragment.addItemType(2);
            }
        }
    }
}
