/*
 * Holds the logo ImageView of a brand row, found by id; BrandAdapter sets its image and click
 * listener on each bind.
 */
package com.allefen.setup.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.allefen.ui.ViewIds;

final class BrandButtonViewHolder extends RecyclerView.ViewHolder {

    final BrandAdapter adapter;
    ImageView image;

    public BrandButtonViewHolder(BrandAdapter brandAdapter, View view) {
        super(view);
        this.adapter = brandAdapter;
        image = (ImageView) view.findViewById(ViewIds.brand_img);
    }
}
