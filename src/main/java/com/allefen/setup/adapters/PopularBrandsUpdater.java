package com.allefen.setup.adapters;

import java.util.List;

/**
 * Runs on the main thread. It replaces popularBrands and announces the whole batch (and the
 * all-brands header, when all brands are shown already) as inserted after the leading extra rows.
 * A list shown already is replaced instead: its rows change, and none is inserted.
 */
class PopularBrandsUpdater implements Runnable {

    final BrandSearchAdapter adapter;
    final List brands;

    PopularBrandsUpdater(BrandSearchAdapter adapter, List brands) {
        this.adapter = adapter;
        this.brands = brands;
    }

    @Override
    public void run() {

        if (adapter.popularBrands != null) {
            adapter.popularBrands = brands;
            adapter.notifyDataSetChanged();
            return;
        }

        adapter.previousCount = adapter.popularBrands == null ? 0 : adapter.popularBrands.size();
        // Extra rows before the popular block are counted without the footer.
        adapter.insertPosition = adapter.viewTypes.contains(3) ? adapter.viewTypes.size() -  1 : adapter.viewTypes.size();

        // only add the popular brands to the view if they're actually present
        if (brands != null && brands.size() > 0) {

            adapter.popularBrands = brands;
            adapter.notifyItemRangeInserted(adapter.insertPosition, adapter.popularBrands.size() + adapter.allBrandsHeader());

        }

    }

}
