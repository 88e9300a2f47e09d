/*
 * Filter for CountryAdapter. It matches each base country's display name from DeviceUtils,
 * NFD-normalised and lower-cased, against the trimmed and normalised filter text, using
 * CountryAdapter.filterCountry. Matches are sorted by CountryComparator: names starting with the
 * text come first, then the rest alphabetically. Empty text restores the full base list in base
 * order.
 */
package com.allefen.setup.adapters;

import android.widget.Filter;

import com.allefen.util.Country;
import com.allefen.util.DeviceUtils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CountryFilter extends Filter {

    final CountryAdapter adapter;

    CountryFilter(CountryAdapter adapter) { this.adapter = adapter; }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        List<Country> newList = new ArrayList<>();

        String lowercaseFilter = Normalizer.normalize(constraint, Normalizer.Form.NFD).toLowerCase().trim();

        if (lowercaseFilter.length() > 0) {

            for (int i = 0; i < adapter.getBaseCount(); i++) {

                String currentText = Normalizer.normalize(DeviceUtils.getCountryDisplayName(adapter.context, adapter.getBaseItem(i)), Normalizer.Form.NFD).toLowerCase();

                Country filtered = CountryAdapter.filterCountry(adapter.getBaseItem(i), currentText, adapter.context, lowercaseFilter);

                if (filtered != null) {
                    newList.add(filtered);
                }
            }

            // Sorting runs only for non-empty text; the unfiltered branch keeps base order.
            Collections.sort(newList, new CountryComparator(this, lowercaseFilter));

        } else {

            for (int i = 0; i < adapter.getBaseCount(); i++) {
                newList.add(adapter.getBaseItem(i));
            }

        }

        FilterResults results = new FilterResults();
        results.count = newList.size();
        results.values = newList;
        return results;

    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The shown list is swapped wholesale and the base list is left as it was.
        adapter.countries = (List<Country>) results.values;
        adapter.notifyDataSetChanged();
    }

}
