/*
 * Holds the name text view of one row, looked up once when the holder is built.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class NameViewHolder extends RecyclerView.ViewHolder {
    final View itemView;
    final SearchAdapter owner;
    final TextView name;

    public NameViewHolder(SearchAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.itemView = itemView;

        name = (TextView) itemView.findViewById(ViewIds.name);
    }
}
