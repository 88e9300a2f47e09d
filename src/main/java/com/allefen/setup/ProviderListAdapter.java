/*
 * Backs the provider list. The full lineup stays in the ArrayAdapter superclass, while the
 * separate providers list holds the rows currently shown, and ProviderListFilter replaces that
 * list with each search result. Rows show the name, a logo for some countries and a check mark on
 * the selected provider. Sections are fixed blocks of ten rows, labelled by a name prefix.
 */
package com.allefen.setup;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.allefen.ui.ViewIds;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

import java.util.ArrayList;
import java.util.List;

class ProviderListAdapter extends ArrayAdapter implements SectionIndexer {
    final ReportMissingProviderFragment fragment;
	/**
	 * Holds the visible subset; getCount, getItem and getView read this list, not the superclass
	 * list.
	 */
	List<Bundle> providers
			= new ArrayList();
    private int layoutResId;
    private LayoutInflater inflater;
    private Filter filter;

    @Override
    public Object getItem(int position) {
        return getProvider(position);
    }

    public ProviderListAdapter(final ReportMissingProviderFragment fragment, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.fragment = fragment;
        layoutResId = resource;
        inflater = LayoutInflater.from(context);
	    providers.addAll(objects);
    }

    /**
     * These base accessors expose the full unfiltered lineup, which the filter searches whatever
     * is currently shown.
     */
    final int getBaseCount() {
        return super.getCount();
    }

    final Bundle getBaseItem(int position) {
        return (Bundle) super.getItem(position);
    }

    @Override
    public int getCount() {
        return providers.size();
    }

    public Bundle getProvider(int i) {
        return providers.get(i);
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
        }

        TextView name = (TextView) convertView.findViewById(ViewIds.name);
        ImageView replacementBox = (ImageView) convertView.findViewById(ViewIds.checked_icon);
        ImageView providerLogo = (ImageView) convertView.findViewById(ViewIds.provider_logo);
        name.setText(providers.get(position).getString("name"));
        String country = providers.get(position).getString("country");
        // Logos appear for US rows, and for IN rows only when the region or subregion is missing.
        // For every other row the logo view is hidden.
        if(country.equalsIgnoreCase("US") || (country.equalsIgnoreCase("IN") && (fragment.region==null || fragment.subregion==null))){
            providerLogo.setVisibility(View.VISIBLE);
            // NO_CACHE makes Picasso skip its memory cache, both for reading and for storing each
            // logo.
            ImageLoader.getPicasso(fragment.getActivity()).load(providers.get(position).getString("image_onfocus")).memoryPolicy(MemoryPolicy.NO_CACHE).fit().into(providerLogo);
        }else{
            providerLogo.setVisibility(View.GONE);
        }

        // Matches the selection by name, ignoring case. With no selection, the check icon's
        // visibility is not touched here.
        if(fragment.selectedProvider != null && fragment.selectedProvider.getString("name") != null){
            replacementBox.setVisibility(fragment.selectedProvider.getString("name").equalsIgnoreCase(providers.get(position).getString("name")) ?View.VISIBLE:View.GONE);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ProviderListFilter(this);
        return filter;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Sections are fixed blocks of ten: section 2 starts at position 20, and position 25 maps
        // back to section 2.
        return sectionIndex * 10;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position / 10;
    }

    @Override
    public Object[] getSections() {
        List<String> sections = new ArrayList<String>();
        int interval = 10;
        // Makes one label per block from the first row's name, cut to at most three characters.
        // For example, 23 rows give labels from rows 0, 10 and 20; an empty list returns null.
        for(int i = 0; i < providers.size(); i +=interval){

            if(i < providers.size()){
                String tmpStr = providers.get(i).getString("name", "");
                sections.add(tmpStr.substring(0, (tmpStr.length() > 3?3:tmpStr.length())));
            }
        }

        return sections.size() > 0?sections.toArray(new String[sections.size()]):null;
    }
}
