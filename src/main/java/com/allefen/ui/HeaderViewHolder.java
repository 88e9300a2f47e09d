/*
 * RecyclerView holder for a ProgramTileAdapter header row; it finds the header TextView once, at
 * construction, and keeps it in a field.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

final class HeaderViewHolder extends RecyclerView.ViewHolder {
    final ProgramTileAdapter adapter;
    TextView header;

    public HeaderViewHolder(ProgramTileAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.header = (TextView) itemView.findViewById(ViewIds.header);
    }
}
