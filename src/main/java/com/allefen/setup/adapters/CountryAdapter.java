/*
 * ArrayAdapter for the country list, with fast-scroll sections and a highlighted selected row. The
 * base ArrayAdapter holds the full list, while the countries field holds the shown list, which
 * CountryFilter replaces; count, items and views read the field. Section labels and both position
 * maps are built once in the constructor from the list passed in. filterCountry holds the match
 * rule that CountryFilter applies to each lower-cased display name.
 */
package com.allefen.setup.adapters;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.allefen.ui.Color2;
import com.allefen.ui.LayoutResources;
import com.allefen.util.Country;
import com.allefen.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the country list.
 */
public class CountryAdapter extends ArrayAdapter implements SectionIndexer {

    private LayoutInflater inflater;
    private Filter filter;
    /**
     * An index into the shown list, compared with the bind position in getView.
     */
    private int selectedPosition = 0;

    List<Country> countries = new ArrayList<>();

    /**
     * sectionLabels holds the labels in order, sectionPositions maps a section to its first row,
     * and positionSections maps each row to a section number.
     */
    final List<String> sectionLabels = new ArrayList<>();
    final SparseIntArray sectionPositions = new SparseIntArray();
    final SparseIntArray positionSections = new SparseIntArray();

    Context context;

    // the base adapter's own count and items, bypassing the filtered list
    // note that these methods are package-private
    // and anyone that extends this one needs to be in the same package
    final int getBaseCount() { return super.getCount(); }
    final Country getBaseItem(int pos) { return (Country) super.getItem(pos); }

    @Override
    public int getCount() {
        return countries.size();
    }
    public Country getCountry(int pos) { return countries.get(pos); }

    @Override
    public Object getItem(int pos) { return getCountry(pos); }

    public CountryAdapter(Context context, int textViewResourceId, List<Country> countries, int selectedPosition) {
        super(context, textViewResourceId, countries);

        this.context = context;

        inflater = LayoutInflater.from(context);

        this.countries.addAll(countries);
        this.selectedPosition = selectedPosition;

        int position = 0;

        for (Country country : countries) {

            // Each country name must have at least one character for substring(0, 1).
            String firstLetter = country.getCountryName().substring(0, 1);

            // populate individual sections
            positionSections.put(position, sectionLabels.size());

            // Countries starting A, B, B and C give the labels symbol, B, symbol, opening at rows
            // 0, 1 and 3. The last country always opens its own section, and the first letter
            // never gets a label.
            if (sectionLabels.isEmpty() || position == countries.size() - 1) {

                sectionPositions.put(sectionLabels.size(), position);

                // the first and the last entry get symbol labels
                sectionLabels.add(sectionLabels.isEmpty() ? "\u2764" : "\u2708");

            } else {

                // only add this label if it differs from the previous one
                if (!sectionLabels.get(sectionLabels.size() - 1).equalsIgnoreCase(firstLetter)) {

                    sectionPositions.put(sectionLabels.size(), position);
                    sectionLabels.add(firstLetter);
                }
            }

            position++;
        }
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        TextView countryView;

        // A tagged view was the highlighted selected row, so it is never reused. A fresh row is
        // inflated instead, which keeps the selected colour off other countries.
        if (convertView != null && convertView.getTag() == null) {
            countryView = (TextView) convertView;
        } else {
            countryView = (TextView) inflater.inflate(LayoutResources.country_row, null);
        }

        countryView.setText(DeviceUtils.getCountryDisplayName(context, getCountry(pos)));

        // The tag set here is what the recycling check above looks for.
        if (pos == selectedPosition) {
            countryView.setTextColor(context.getResources().getColorStateList(Color2.countrytextcolor_selector));
            countryView.setTag(new Object());
        }

        return countryView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CountryFilter(this);
        }
        return filter;
    }

    @Override
    public int getPositionForSection(int section) { return sectionPositions.get(section); }

    /**
     * A row missing from the map gives section 0, the default of SparseIntArray.get.
     */
    @Override
    public int getSectionForPosition(int position) { return positionSections.get(position); }

    @Override
    public Object[] getSections() {
        // The labels come from the construction-time list, not the filtered one.
        return sectionLabels.toArray(new String[sectionLabels.size()]);
    }

    // match the filter anywhere in the name, or as a prefix
    public static Country filterCountry(Country current, String currentText, Context context, String lowercaseFilter) {
        // String.split never returns null and gives no parts only for text made of spaces, so any
        // other name is matched with contains.
        String[] parts = currentText.split(" ");
        if (parts != null && parts.length > 0 ? currentText.contains(lowercaseFilter) : currentText.startsWith(lowercaseFilter)) {
            return current;
        } else {
            return null;
        }
    }

}
