/*
 * Narrows BrandSearchAdapter's queued brand list to names containing the typed text and hands the
 * result back to the adapter. performFiltering builds the matching list and also resets the
 * selection and loading state; publishResults swaps the list into allBrands, restores pinned
 * brands for a blank query and refreshes the view.
 */
package com.allefen.setup.adapters;

import android.widget.Filter;

import com.allefen.ir.model.Brand;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

class BrandFilter extends Filter {

    final BrandSearchAdapter adapter;

    BrandFilter(BrandSearchAdapter brandSearchAdapter) {
        super();
        this.adapter = brandSearchAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        int i;
        adapter.selectedPosition = -1;
        adapter.listener.setLoading(false);
        adapter.listener.onLoadFinished();
        List<Brand> filteredBrands = new ArrayList<Brand>();
        // Both query and names go through NFD, so composed and decomposed accented letters compare
        // equal; the query alone is trimmed, so "  LG " becomes "lg" and matches "LG Electronics".
        String query = Normalizer.normalize(constraint, Normalizer.Form.NFD).toLowerCase().trim();
        if (query.length() > 0) {
            for (i = 0; i < adapter.queuedAll.size(); i++) {
                if (Normalizer.normalize(adapter.queuedAll.get(i).getBrandName(), Normalizer.Form.NFD).toLowerCase().contains(query)) {
                    filteredBrands.add(adapter.queuedAll.get(i));
                }
            }
        } else {
            // A blank query keeps every queued brand, in order.
            for (i = 0; i < adapter.queuedAll.size(); i++) {
                filteredBrands.add(adapter.queuedAll.get(i));
            }
        }

        FilterResults results = new FilterResults();
        results.count = filteredBrands.size();
        results.values = filteredBrands;
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.allBrands = (List<Brand>) results.values;
        // Pinned brands are cleared on every run, so they come back only when the query is blank.
        if (adapter.popularBrands != null) {
            adapter.popularBrands.clear();
            if (Normalizer.normalize(constraint, Normalizer.Form.NFD).trim().length() == 0) {
                adapter.popularBrands.addAll(adapter.queuedPopular);
            }
        }
        // A refresh and onLoadFinished happen only when a list came back.
        if (adapter.allBrands != null) {
            adapter.notifyDataSetChanged();
            adapter.listener.onLoadFinished();
        }
    }
}
