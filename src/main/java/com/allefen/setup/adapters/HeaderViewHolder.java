/*
 * Holds the header row of BrandAdapter; binding only casts to this type and sets nothing on the
 * text view found here.
 */
package com.allefen.setup.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.ui.ViewIds;

final class HeaderViewHolder extends RecyclerView.ViewHolder {

    final BrandAdapter adapter;
    private TextView text;

    public HeaderViewHolder(BrandAdapter brandAdapter, View view) {
        super(view);
        this.adapter = brandAdapter;
        text = (TextView) view.findViewById(ViewIds.tv_brand_text);
    }
}
