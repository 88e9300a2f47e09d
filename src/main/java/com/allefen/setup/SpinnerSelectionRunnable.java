/*
 * Restores the region spinner to regionIndex, then restores the sub region spinner. It selects
 * either the saved selectedIndex or, when exactly one sub region is listed, that entry, confirming
 * the region.
 */
package com.allefen.setup;

import android.view.View;

/**
 * Restores the region and sub region spinner selections.
 */
class SpinnerSelectionRunnable implements Runnable {
    final SetupAdapter fragment;
    final RegionSelectorViewHolder holder;

    SpinnerSelectionRunnable(SetupAdapter fragment, RegionSelectorViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.regionsSpinner.setSelection(fragment.regionIndex);
        // first show the sub regions then select if applicable
        if (fragment.selectedIndex > -1) {
            // A selectedIndex above -1 means a sub region was chosen before. The spinner is made
            // visible before the selection is applied.
            holder.subregionsSpinner.setVisibility(View.VISIBLE);
            holder.subregionsSpinner.setSelection(fragment.selectedIndex);
        } else if (holder.subregionsSpinner != null
                && holder.subregionsSpinner.getAdapter() != null
                && holder.subregionsSpinner.getAdapter().getCount()==2){
            // A count of 2 is the position 0 row plus one sub region. This is the same case
            // SubRegionAdapterRunnable confirms by selecting position 1.
            holder.subregionsSpinner.setSelection(1);
            fragment.confirmRegion();
        }
    }
}
