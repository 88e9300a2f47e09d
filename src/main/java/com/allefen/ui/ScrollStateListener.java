/*
 * A scroll listener tied to an adapter that adds nothing to the base behaviour; every state change
 * goes straight to super.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;

class ScrollStateListener extends RecyclerView.OnScrollListener {
    final RibbonAdapter adapter;

    ScrollStateListener(RibbonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
