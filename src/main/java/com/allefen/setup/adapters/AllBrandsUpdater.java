package com.allefen.setup.adapters;

import java.util.List;

/**
 * Runs on the main thread. It inserts the all-brands batch (under its header when popular rows
 * precede it) after the popular rows, then announces one more row after the brands. A list shown
 * already is replaced instead: its rows change, and none is inserted.
 */
class AllBrandsUpdater implements Runnable {

    final BrandSearchAdapter adapter;
    final List brands;

    AllBrandsUpdater(BrandSearchAdapter adapter, List brands) {
        this.adapter = adapter;
        this.brands = brands;
    }

    @Override
    public void run() {

        if (adapter.allBrands != null) {
            adapter.allBrands = brands;
            adapter.notifyDataSetChanged();
            return;
        }

        adapter.previousCount = adapter.allBrands == null ? 0 : adapter.allBrands.size();

        // check to see if there are any popular brands before setting the insertion position
        if (adapter.popularBrands != null && adapter.popularBrands.size() > 0) {

            adapter.insertPosition = (adapter.popularBrands.size() + (adapter.viewTypes.contains(3) ? adapter.viewTypes.size() -  1 : adapter.viewTypes.size()));
            // With 3 popular brands, a batch of 5 and viewTypes [0], insertPosition is 3 + 1 = 4
            // and previousCount is 0 + 5 + 3 = 8.
            adapter.previousCount += brands.size() + adapter.popularBrands.size();

        } else {

            adapter.insertPosition = adapter.viewTypes.contains(3) ? adapter.viewTypes.size() -  1 : adapter.viewTypes.size();
            adapter.previousCount = brands.size();

        }

        if (brands != null && brands.size() > 0) {

            adapter.allBrands = brands;

            adapter.notifyItemRangeInserted(adapter.insertPosition, adapter.allBrands.size() + adapter.allBrandsHeader());

        }

        // The example above gives 8 + 1 + 1 = 10, the footer position. With no popular brands and 5
        // all brands, it gives 5 + 1 = 6.
        adapter.notifyItemInserted(adapter.previousCount + adapter.viewTypes.size() + adapter.allBrandsHeader());

    }

}
