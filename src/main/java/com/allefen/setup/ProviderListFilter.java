/*
 * Filters the adapter's full lineup by name. Both the query and each name are decomposed to NFD,
 * stripped of combining marks and lower-cased, so a query of "cafe" matches "Café". A blank query
 * returns every provider. Android delivers the result to publishResults on the UI thread, which
 * swaps it in as the adapter's shown list.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.widget.Filter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

class ProviderListFilter extends Filter {
    final ProviderListAdapter adapter;
    ProviderListFilter(final ProviderListAdapter adapter) {
        super();
        this.adapter = adapter;
    }
    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults result = new FilterResults();

        List<Bundle> matches = new ArrayList();

        constraint = Normalizer.normalize(constraint, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
        // Trimming comes after accent stripping, so a query of only spaces becomes empty and
        // brings back the full list.
        constraint = constraint.toString().trim();

        if (constraint.length() > 0) {
            String tmp = null;

            for (int i = 0; i < adapter.getBaseCount(); i++) {
                tmp = Normalizer.normalize(adapter.getBaseItem(i).getString("name"), Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();

                if (tmp.contains(constraint)) {
                    matches.add(adapter.getBaseItem(i));
                }
            }
        } else {
            for (int i = 0; i < adapter.getBaseCount(); i++) {
                matches.add(adapter.getBaseItem(i));
            }
        }

        result.count = matches.size();
        result.values = matches;

        return result;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.providers = (List<Bundle>) results.values;
        adapter.notifyDataSetChanged();
    }
}
