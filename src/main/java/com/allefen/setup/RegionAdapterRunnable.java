/*
 * Runs on the main thread after RegionAdapterCallback and rebuilds the region spinner. It clears
 * the old region and sub region items, sets a new RegionAdapter and selects the default region.
 * The touch and selection listeners it installs keep this runnable as their parent and reach the
 * adapter and view holder through it.
 */
package com.allefen.setup;

import android.util.Pair;
import android.view.View;

import java.util.List;

/**
 * Fills the region spinner and selects the default region.
 */
class RegionAdapterRunnable implements Runnable {
    final RegionAdapterCallback parent;
    final boolean success;
    final List regions;

    RegionAdapterRunnable(RegionAdapterCallback parent, boolean success, List regions) {
        this.parent = parent;
        this.success = success;
        this.regions = regions;
    }

    @Override
    public void run() {
        // hide the loading indicator
        parent.fragment.listener.setButtonEnabled(false);

        // clear items if need be
        parent.holder.subregionsLayout.setVisibility(View.GONE);
        // The sub region area is hidden first. It is shown again only when that spinner already
        // has an adapter, whose items are then cleared.
        if (parent.holder.regionsSpinner.getAdapter() != null) {
            ((RegionAdapter) parent.holder.regionsSpinner.getAdapter()).clearItems();
        }
        if (parent.holder.subregionsSpinner.getAdapter() != null) {
            parent.holder.subregionsLayout.setVisibility(View.VISIBLE);
            ((RegionAdapter) parent.holder.subregionsSpinner.getAdapter()).clearItems();
        }

        // On failure, the spinners stay cleared and no listeners are attached.
        if (success) {
            parent.holder.regionsSpinner.setAdapter(new RegionAdapter(parent.fragment, regions, false));
            parent.holder.regionsSpinner.setOnTouchListener(new RegionTouchListener(this));
            parent.holder.regionsSpinner.setOnItemSelectedListener(new RegionItemSelectedListener(this));

            // set default region
            if (parent.fragment.args.getString("def_region") != null) {
                // The first row whose name contains the def_region argument is selected; for
                // example, "North" matches "North Coast". With no match, the spinner keeps
                // whatever selection it already has.
                for (int i = 0; i < parent.holder.regionsSpinner.getAdapter().getCount(); i++) {
                    Pair<String, String> row = (Pair<String, String>) ((parent.holder.regionsSpinner.getAdapter().getItem(i)));
                    if (row.second.contains(parent.fragment.args.getString("def_region"))) {
                        parent.holder.regionsSpinner.setSelection(i);
                        break;
                    }
                }
            } else {
                // Without a default, both spinners go to position 0, which
                // RegionItemSelectedListener treats as no region chosen.
                parent.holder.regionsSpinner.setSelection(0);
                parent.holder.subregionsSpinner.setSelection(0);
            }
        }
    }
}
