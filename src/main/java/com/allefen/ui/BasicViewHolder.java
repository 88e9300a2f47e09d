/*
 * A plain RecyclerView holder for rows that need no child views looked up; it only keeps a link
 * back to the owning RibbonAdapter.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class BasicViewHolder extends RecyclerView.ViewHolder {
    final RibbonAdapter adapter;

    public BasicViewHolder(RibbonAdapter ribbonAdapter, View itemView) {
        super(itemView);
        this.adapter = ribbonAdapter;
    }
}
