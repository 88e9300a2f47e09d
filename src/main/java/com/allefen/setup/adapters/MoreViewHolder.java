/*
 * Holds the more button's text view; BrandAdapter attaches a MoreClickListener to it on bind.
 */
package com.allefen.setup.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.ui.ViewIds;

final class MoreViewHolder extends RecyclerView.ViewHolder {

    final BrandAdapter adapter;
    TextView button;

    public MoreViewHolder(BrandAdapter brandAdapter, View view) {
        super(view);
        this.adapter = brandAdapter;
        button = (TextView) view.findViewById(ViewIds.more_button);
    }
}
