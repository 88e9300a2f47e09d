/*
 * Holds the text view of a BrandSearchAdapter row, looked up by the other_brand_text id.
 */
package com.allefen.setup.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.ui.ViewIds;

final class OtherBrandViewHolder extends RecyclerView.ViewHolder {

    final BrandSearchAdapter adapter;

    TextView text;

    public OtherBrandViewHolder(BrandSearchAdapter brandSearchAdapter, View view) {
        super(view);
        this.adapter = brandSearchAdapter;
        text = (TextView) view.findViewById(ViewIds.other_brand_text);
    }
}
