/*
 * An empty holder for placeholder rows; it binds no child views and only keeps the owning adapter.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    final RibbonAdapter adapter;
    public PlaceholderViewHolder(RibbonAdapter ribbonAdapter, View convertView) {
        super(convertView);
        this.adapter = ribbonAdapter;
    }
}
