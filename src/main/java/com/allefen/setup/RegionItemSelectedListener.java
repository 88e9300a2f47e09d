/*
 * Reacts to a choice in the region spinner. A real choice stores the region, sends event 113 with
 * context 111 and starts loading its sub regions. Position 0 hides the sub regions and clears any
 * lineup.
 */
package com.allefen.setup;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.analytics.AnalyticsEvent;

/**
 * Loads the sub regions of the selected region.
 */
class RegionItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final RegionAdapterRunnable parent;

    RegionItemSelectedListener(RegionAdapterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // remember the selected region position
        parent.parent.fragment.regionIndex = pos;

        // Position 0 counts as no region chosen; any higher position is a region row.
        if (pos > 0) {
            parent.parent.holder.subregionsLayout.setVisibility(View.VISIBLE);

            Pair<String, String> row = (Pair<String, String>) adapterView.getSelectedItem();

            parent.parent.fragment.listener.setButtonEnabled(true);
            // The pair holds the region key first and the display name second. The key goes to
            // loadSubregions and the name goes into the analytics event.
            parent.parent.fragment.region = row.first;
            parent.parent.fragment.regionName = row.second;
            String country = Settings2.get(AppSettings.COUNTRY_ISO_CODE).name();
            new AnalyticsEvent().setEventId(113)
                    .setContextId(111)
                    .setRegion(parent.parent.fragment.regionName)
                    .setCountryCode(country)
                    .send();
            // Sub regions come back through SubRegionAdapterCallback, which keeps this listener as
            // its parent to reach the adapter and holder.
            parent.parent.fragment.presenter.loadSubregions(parent.parent.fragment.region, new SubRegionAdapterCallback(this));
        } else {
            parent.parent.holder.subregionsLayout.setVisibility(View.GONE);
            // The lineup is cleared only when providers are set.
            if (parent.parent.fragment.providers != null) {
                parent.parent.fragment.clearLineup();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
