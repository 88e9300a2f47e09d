/*
 * The base ArrayAdapter keeps the full brand list, and the brands field holds the list currently
 * shown. Count, items, views and sections all read that field, and BrandCodesetFilter rebuilds it
 * from the base items and swaps it in. A check icon marks the brand whose name equals the selected
 * name, ignoring case. During offline setup while offline, the source icon is hidden for brands
 * whose ids are in the given set.
 */
package com.allefen.setup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.ir.model.Brand;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ViewIds;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * An adapter for inflating and displaying brands.
 */
public class BrandCodesetAdapter extends ArrayAdapter implements SectionIndexer {

    private int itemLayout;
    private LayoutInflater inflater;
    private Filter filter;
    private String selectedName;
    private Set<Integer> selectedBrandIds;

    /**
     * A separate copy of the constructor list, so filtering can replace it while the base list
     * keeps every brand.
     */
    List<Brand> brands = new ArrayList<>();

    public BrandCodesetAdapter(Context context, int textViewResourceId, List<Brand> brands, Set<Integer> selectedBrandIds) {
        super(context, textViewResourceId, brands);

        // The resource id is used as the whole row layout to inflate in getView.
        itemLayout = textViewResourceId;
        inflater = LayoutInflater.from(context);

        this.selectedBrandIds = selectedBrandIds;

        this.brands.addAll(brands);
    }

    // the base adapter's own count and items, bypassing the filtered list
    final int getBaseCount() { return super.getCount(); }

    final Brand getBaseItem(int pos) { return (Brand) super.getItem(pos); }

    @Override
    public int getCount() {
        // Counts the shown list, so a filter that matched nothing shows no rows while the base
        // still holds every brand.
        return brands.size();
    }

    public Brand getBrand(int pos) { return brands.get(pos); }

    @Override
    public Object getItem(int pos) { return getBrand(pos); }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

      // Only a missing row view is inflated; a recycled one is rebound in place.
      if (convertView == null) {
        convertView = inflater.inflate(itemLayout, parent, false);
      }

      ((TextView) convertView.findViewById(ViewIds.name)).setText(brands.get(pos).getBrandName());
      ImageView source_icon = (ImageView)convertView.findViewById(ViewIds.source_icon);

      ((ImageView) convertView.findViewById(ViewIds.checked_icon)).setVisibility((brands.get(pos).getBrandName().equalsIgnoreCase(this.selectedName) ? View.VISIBLE : View.INVISIBLE));

      // when offline setup is on and the app is offline, hide the source icon for brands in the offline set
      if (Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && PeelCloud.isOffline() && selectedBrandIds != null && !selectedBrandIds.isEmpty()) {
        // GONE rather than INVISIBLE, so the icon also gives up its space in the row.
        source_icon.setVisibility(selectedBrandIds.contains(brands.get(pos).getId()) ? View.GONE : View.VISIBLE);
      }

      return convertView;

    }

    @Override
    public Filter getFilter() {
      if (filter == null) {
        filter = new BrandCodesetFilter(this);
      }
        return filter;
    }

    /**
     * One section for every ten brands.
     */
    @Override
    public int getPositionForSection(int section) { return section * 10; }

    /**
     * Ten brands per section: position 25 falls in section 2, whose first position is 20.
     */
    @Override
    public int getSectionForPosition(int position) { return position / 10; }

    @Override
    public Object[] getSections() {

      List<String> sections = new ArrayList<>();

      // label each section with the first three letters of its first brand
      for (int i = 0; i < brands.size(); i += 10) {

          if (i < brands.size()) {

              String brandName = brands.get(i).getBrandName();

              // A name shorter than three characters is used whole, so a two-letter name keeps
              // both letters.
              sections.add(brandName.substring(0, brandName.length() > 3 ? 3 : brandName.length()));

          }

      }

      // Returns null rather than an empty array when no brands are shown.
      return sections.size() > 0 ? sections.toArray(new String[sections.size()]) : null;

    }

    public String getSelectedName() {
        return selectedName;
    }

    public boolean hasSelectedBrand() {

        // Searches only the shown list, so a selected brand that the current filter hides reports
        // false.
        if (getSelectedName() != null && brands != null) {
            for (Brand brand : brands) {
                if (brand.getBrandName().equalsIgnoreCase(selectedName))
                    return true;
            }
        }
        return false;
    }

    /**
     * Redraws so the check icon moves to the brand with the new name.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        notifyDataSetChanged();
    }

}
