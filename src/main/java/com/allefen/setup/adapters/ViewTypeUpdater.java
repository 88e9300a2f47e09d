/*
 * Runnable that applies one extra row type to the brand search adapter and sends a matching
 * notification. position is the type's old index in viewTypes, or -1 when the type is absent. An
 * absent type is added, the list re-sorted, and the row reported as inserted at its new place.
 * Otherwise the row is reported as changed when it stays at its index, or as moved from the old
 * index.
 */
package com.allefen.setup.adapters;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

class ViewTypeUpdater implements Runnable {

    final BrandSearchAdapter adapter;
    final int position;
    final Integer viewType;

    ViewTypeUpdater(BrandSearchAdapter adapter, int position, Integer viewType) {
        this.adapter = adapter;
        this.position = position;
        this.viewType = viewType;
    }

    @Override
    public void run() {

        AtomicBoolean viewTypeInserted = new AtomicBoolean(false);

        if (position == -1) {

            adapter.viewTypes.add(viewType);
            Collections.sort(adapter.viewTypes);

            viewTypeInserted.set(true);

        }

        int popularCount = adapter.popularBrands == null ? 0 : adapter.popularBrands.size();
        int allCount = adapter.allBrands == null ? 0 : adapter.allBrands.size();

        int currentPosition; // 0 is reserved for the popular brands header LABEL
        // A footer is placed after the brand rows: with 3 popular brands, 5 all brands and
        // viewTypes [0, 3], this gives 3 + 1 + 5 = 9.
        if (viewType == 3 && adapter.popularBrands != null && adapter.allBrands != null) {
            currentPosition = popularCount + (adapter.viewTypes.size() - 1) + allCount;
        } else if (viewType == 3 && adapter.popularBrands != null && adapter.allBrands == null) {
            currentPosition = popularCount + (adapter.viewTypes.size() - 1);
        } else if (viewType == 3 && adapter.popularBrands == null && adapter.allBrands != null) {
            currentPosition = popularCount + (adapter.viewTypes.size() - 1);
        } else {
            // Other types use their index in the sorted list, so header type 0 lands at 0.
            currentPosition = adapter.viewTypes.indexOf(viewType);
        }

        // An existing type still at its old index is reported as changed; one at a new index is
        // reported as moved.
        boolean samePosition = currentPosition == position;

        if (viewTypeInserted.get()) {

            adapter.notifyItemInserted(currentPosition);

        } else if (samePosition) { // remove and add things in place

            adapter.notifyItemChanged(currentPosition);

        } else if (!viewTypeInserted.get()) {

            adapter.notifyItemMoved(position, currentPosition);

        } else {

            adapter.notifyDataSetChanged();

        }

    }

}
