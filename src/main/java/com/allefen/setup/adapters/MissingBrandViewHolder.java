/*
 * Holds the text view of a BrandSearchAdapter row, looked up by the missing_device_brand_btn id.
 */
package com.allefen.setup.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.ui.ViewIds;

final class MissingBrandViewHolder extends RecyclerView.ViewHolder {

    final BrandSearchAdapter adapter;

    TextView text;

    public MissingBrandViewHolder(BrandSearchAdapter brandSearchAdapter, View view) {
        super(view);
        this.adapter = brandSearchAdapter;
        text = (TextView) view.findViewById(ViewIds.missing_device_brand_btn);
    }
}
