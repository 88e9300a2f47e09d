/*
 * RecyclerView holder for a program tile row; it only keeps a reference to its ProgramTileAdapter.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class TileViewHolder extends RecyclerView.ViewHolder {
    final ProgramTileAdapter adapter;

    public TileViewHolder(ProgramTileAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
