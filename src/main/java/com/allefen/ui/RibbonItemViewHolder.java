package com.allefen.ui;

import android.view.View;

/**
 * ribbonAdapter holds the same adapter as the base class's adapter field.
 */
public final class RibbonItemViewHolder extends RibbonViewHolder{
    final RibbonAdapter ribbonAdapter;
    public RibbonItemViewHolder(RibbonAdapter ribbonAdapter, View itemView) {
        super(ribbonAdapter, itemView);
        this.ribbonAdapter = ribbonAdapter;
    }
}
