package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

/**
 * Holds one channel tile row; the image view is looked up once, at construction.
 */
public class ChannelLogoViewHolder extends RecyclerView.ViewHolder {
    
    final TileAdapter owner;
    protected ImageView image;
    
    public ChannelLogoViewHolder(TileAdapter paramTileAdapter, View paramView) {
        super(paramView);
        this.owner = paramTileAdapter;
        this.image = ((ImageView) paramView.findViewById(ViewIds.chanel_image));
    }
}
