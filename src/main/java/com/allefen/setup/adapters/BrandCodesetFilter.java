/*
 * Filter for BrandCodesetAdapter that compares brand names with the typed text after NFD
 * normalisation and lower-casing. It always reads the adapter's base list, never the shown one, so
 * both narrowing and widening the text start from all brands. The result replaces the shown list
 * on publish.
 */
package com.allefen.setup.adapters;

import android.widget.Filter;

import com.allefen.ir.model.Brand;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

class BrandCodesetFilter extends Filter {

    final BrandCodesetAdapter adapter;

    BrandCodesetFilter(BrandCodesetAdapter adapter) { this.adapter = adapter; }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

      List<Brand> newList = new ArrayList<>();
      // Only the filter text is trimmed. Names keep their inner spaces, so a match may span a
      // space inside a name.
      String lowercaseFilter = Normalizer.normalize(constraint, Normalizer.Form.NFD).toLowerCase().trim();

      if (lowercaseFilter.length() > 0) {

          for (int i = 0; i < adapter.getBaseCount(); i++) {

              String compareText = Normalizer.normalize(adapter.getBaseItem(i).getBrandName(), Normalizer.Form.NFD).toLowerCase();

              // Filter on brand only
              if (compareText.contains(lowercaseFilter)) {
                  newList.add(adapter.getBaseItem(i));
              }
          }

      } else {

          // Empty or all-space text restores every base brand in base order.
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
        // The filter's own list object becomes the shown list.
        adapter.brands = (List<Brand>) results.values;
        adapter.notifyDataSetChanged();
    }

}
