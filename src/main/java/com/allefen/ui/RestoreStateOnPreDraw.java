/*
 * A one-shot pre-draw hook that restores a ribbon's saved scroll state and refreshes its inner
 * adapter just before the row is drawn.
 */
package com.allefen.ui;

import android.view.ViewTreeObserver;

import com.allefen.content.model.ProgramGroup;

class RestoreStateOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    final RibbonAdapter adapter;
    final RibbonViewHolder holder;
    final ProgramGroup group;

    RestoreStateOnPreDraw(RibbonAdapter adapter, RibbonViewHolder holder, ProgramGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first, so it fires once per registration.
        holder.recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        holder.recyclerView.getLayoutManager().onRestoreInstanceState(adapter.scrollStates.get(holder.getAdapterPosition()));
        adapter.refreshRibbonAdapter(holder.recyclerView, group);
        // Returning false cancels this frame's draw, so the row first appears with the restored
        // scroll.
        return false;
    }
}
