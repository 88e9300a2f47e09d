/*
 * RecyclerView holder for the no-internet row; it keeps the item view and finds its container
 * layout once, in the constructor.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

final class NoInternetViewHolder extends RecyclerView.ViewHolder {
    View itemView;
    LinearLayout noInternetContainer;

    public NoInternetViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        this.noInternetContainer = (LinearLayout) itemView.findViewById(ViewIds.no_internet_container);
    }
}
