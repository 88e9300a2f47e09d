/*
 * Runs on the main thread with the sub region load started by RegionItemSelectedListener. It
 * reaches the adapter and holder through SubRegionAdapterCallback, RegionItemSelectedListener,
 * RegionAdapterRunnable and RegionAdapterCallback. On failure it hides the sub region area and, if
 * the region spinner was touched, confirms the region alone. On success it fills the sub region
 * spinner, installs the touch and selection listeners, and selects the default or only sub region.
 */
package com.allefen.setup;

import android.util.Pair;
import android.view.View;

import java.util.List;

/**
 * Fills the sub region spinner and selects the default sub region.
 */
class SubRegionAdapterRunnable implements Runnable {
    final SubRegionAdapterCallback parent;
    final boolean success;
    final Object subRegions;

    SubRegionAdapterRunnable(SubRegionAdapterCallback parent, boolean success, Object subRegions) {
        this.parent = parent;
        this.success = success;
        this.subRegions = subRegions;
    }

    @Override
    public void run() {
        if (!success) {
            // publish failure, disable the sub regions and display lineups
            parent.parent.parent.parent.holder.subregionsLayout.setVisibility(View.GONE);
            // selectedIndex -1 tells SpinnerSelectionRunnable there is no sub region to restore.
            parent.parent.parent.parent.fragment.selectedIndex = -1;
            // regionLocked is set by RegionTouchListener, so only a region the user touched is
            // confirmed here. The flag is then cleared, so a later failure needs another touch.
            if (parent.parent.parent.parent.fragment.regionLocked) {
                parent.parent.parent.parent.fragment.confirmRegion();
                parent.parent.parent.parent.fragment.regionLocked = false;
            }

        } else {
            // data loaded - display sub regions and await for loads to be displayed
            parent.parent.parent.parent.holder.subregionsLayout.setVisibility(View.VISIBLE);
            // The touch listener sets countryChanged, which SubRegionItemSelectedListener needs
            // before it acts. As a result, the setSelection calls below confirm nothing by
            // themselves.
            parent.parent.parent.parent.holder.subregionsSpinner.setOnTouchListener(new SubRegionTouchListener(this));
            parent.parent.parent.parent.holder.subregionsSpinner.setAdapter(new RegionAdapter(parent.parent.parent.parent.fragment, (List) subRegions, true));
            parent.parent.parent.parent.holder.subregionsSpinner.setOnItemSelectedListener(new SubRegionItemSelectedListener(this));

            // set default sub region
            if (parent.parent.parent.parent.fragment.args.getString("def_sub_region") != null) {
                // The first row whose name contains def_sub_region is selected; with no match, the
                // selection is left unchanged.
                for (int i = 0; i < parent.parent.parent.parent.holder.subregionsSpinner.getAdapter().getCount(); i++) {
                    Pair<String, String> row = (Pair<String, String>) ((parent.parent.parent.parent.holder.subregionsSpinner.getAdapter().getItem(i)));
                    if (row.second.contains(parent.parent.parent.parent.fragment.args.getString("def_sub_region"))) {
                        parent.parent.parent.parent.holder.subregionsSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                // a single sub region is selected right away
                if (subRegions != null && ((List) subRegions).size() == 1) {
                    // With one sub region, spinner position 1 holds list index 0. For example,
                    // [("k", "East")] selects row 1 and stores "k" and "East". The region is
                    // confirmed directly because the selection listener ignores untouched
                    // selections.
                    parent.parent.parent.parent.holder.subregionsSpinner.setSelection(1);
                    Pair<String, String> entry = (Pair<String, String>) ((List) subRegions).get(0);
                    parent.parent.parent.parent.fragment.subRegion = entry.first;
                    parent.parent.parent.parent.fragment.subRegionName = entry.second;
                    parent.parent.parent.parent.fragment.confirmRegion();
                } else {
                    // With several or no sub regions, position 0 stays selected until the user
                    // picks one.
                    parent.parent.parent.parent.holder.subregionsSpinner.setSelection(0);
                }
            }
        }
    }
}
