/*
 * Holds the logo ImageView of one channel tile row, looked up once at creation so binding code
 * need not call findViewById again.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class ChannelLogoViewHolder extends RecyclerView.ViewHolder {
    
    final TileAdapter owner;
    protected ImageView image;
    
    public ChannelLogoViewHolder(TileAdapter tileAdapter, View view) {
        super(view);
        this.owner = tileAdapter;
        this.image = ((ImageView) view.findViewById(ViewIds.chanel_image));
    }
}
