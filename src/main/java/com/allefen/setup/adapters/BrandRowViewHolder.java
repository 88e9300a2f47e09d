/*
 * Holds the views of one BrandSearchAdapter brand row, each looked up by id from the inflated
 * layout: the brand name, a checked icon, a source icon, the row container and a separator. The
 * adapter reference lets code reached from the holder get back to that adapter.
 */
package com.allefen.setup.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.ui.ViewIds;

final class BrandRowViewHolder extends RecyclerView.ViewHolder {

    final BrandSearchAdapter adapter;

    TextView name;
    ImageView checkedIcon;
    ImageView sourceIcon;
    View row;
    View separator;

    public BrandRowViewHolder(BrandSearchAdapter brandSearchAdapter, View view) {
        super(view);
        this.adapter = brandSearchAdapter;
        name = (TextView) view.findViewById(ViewIds.name);
        checkedIcon = (ImageView) view.findViewById(ViewIds.checked_icon);
        sourceIcon = (ImageView) view.findViewById(ViewIds.source_icon);
        row = view.findViewById(ViewIds.brand_row);
        separator = view.findViewById(ViewIds.seperator);
    }
}
