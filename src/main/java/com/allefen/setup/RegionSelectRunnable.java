/*
 * Picks the default region from a loaded list without showing spinners. The first region whose
 * name contains def_region is stored, logged, and has its sub regions loaded through
 * SubRegionCallback. With no def_region, the adapter is reset and item type 2 added instead.
 */
package com.allefen.setup;

import android.util.Pair;

import java.util.List;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.analytics.AnalyticsEvent;

/**
 * Selects the default region and loads its sub regions.
 */
class RegionSelectRunnable implements Runnable {
    final RegionListCallback parent;
    final boolean success;
    final List regions;

    RegionSelectRunnable(RegionListCallback parent, boolean success, List regions) {
        this.parent = parent;
        this.success = success;
        this.regions = regions;
    }

    @Override
    public void run() {
        // hide the loading indicator
        parent.fragment.listener.setButtonEnabled(false);
        // A false flag leaves the adapter unchanged.
        if (success) {
            // set default region
            if (parent.fragment.args.getString("def_region") != null) {
                // Matching uses contains on the display name, so "Bay" matches "Bay Area". If no
                // name matches, nothing is stored or loaded.
                for (int i = 0; i < regions.size(); i ++) {
                    Pair<String, String> row = (Pair) regions.get(i);
                    if (row.second.contains(parent.fragment.args.getString("def_region"))) {
                        parent.fragment.region = row.first;
                        parent.fragment.regionName = row.second;
                        String country = Settings2.get(AppSettings.COUNTRY_ISO_CODE).name();
                        new AnalyticsEvent().setEventId(113)
                                .setContextId(111)
                                .setRegion(parent.fragment.regionName)
                                .setCountryCode(country)
                                .send();
                        // load the default sub region
                        parent.fragment.presenter.loadSubregions(parent.fragment.region, new SubRegionCallback(this));
                        // Only the first match is used, even when later names would also match.
                        break;
                    }
                }
            } else {
                parent.fragment.reset();
                parent.fragment.addItemType(2);
            }
        }
    }
}
