package com.allefen.ui;

import android.view.View;

/**
 * adapter2 holds the same adapter as the base class's adapter field.
 */
public final class RibbonItemViewHolder extends RibbonViewHolder{
    final RibbonAdapter adapter2;
    public RibbonItemViewHolder(RibbonAdapter ribbonAdapter, View itemView) {
        super(ribbonAdapter, itemView);
        adapter2 = ribbonAdapter;
    }
}
