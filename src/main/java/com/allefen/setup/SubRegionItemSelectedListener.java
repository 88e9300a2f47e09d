/*
 * Applies a sub region picked in the sub region spinner. It reaches the adapter through five
 * parent links back to RegionAdapterCallback.
 */
package com.allefen.setup;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

/**
 * Applies a sub region chosen by the user.
 */
class SubRegionItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SubRegionAdapterRunnable parent;

    SubRegionItemSelectedListener(SubRegionAdapterRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selections are handled only after SubRegionTouchListener has set countryChanged, so
        // programmatic setSelection calls are ignored. The flag is cleared at the end, so each
        // touch allows one handled selection.
        if (this.parent.parent.parent.parent.parent.fragment.countryChanged) {
            // selectedIndex is kept so SpinnerSelectionRunnable can restore it.
            this.parent.parent.parent.parent.parent.fragment.selectedIndex = position;
            if (position > 0) {
                Pair<String, String> entry = (Pair<String, String>) parent.getItemAtPosition(position);
                this.parent.parent.parent.parent.parent.fragment.subRegion = entry.first;
                this.parent.parent.parent.parent.parent.fragment.subRegionName = entry.second;
                this.parent.parent.parent.parent.parent.fragment.confirmRegion();
            } else {
                // Position 0 means no sub region, so any lineup is cleared.
                this.parent.parent.parent.parent.parent.fragment.clearLineup();
            }

            this.parent.parent.parent.parent.parent.fragment.countryChanged = false;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
