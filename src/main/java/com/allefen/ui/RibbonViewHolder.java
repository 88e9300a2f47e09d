/*
 * Holder for a horizontal ribbon whose item view is itself a RecyclerView.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RibbonViewHolder extends RecyclerView.ViewHolder {
    final RibbonAdapter adapter;
    public RecyclerView recyclerView;

    public RibbonViewHolder(RibbonAdapter ribbonAdapter, View itemView) {
        super(itemView);
        this.adapter = ribbonAdapter;
        // This cast throws unless the row's root view is a RecyclerView.
        recyclerView = (RecyclerView) itemView;
        recyclerView.setHasFixedSize(true);
    }
}
