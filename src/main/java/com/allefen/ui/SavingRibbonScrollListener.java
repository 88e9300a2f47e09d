/*
 * Watches one ribbon's horizontal scroll. It hides tile overlays when a drag starts; when the
 * ribbon comes to rest, it saves the layout state by adapter position and posts a
 * RibbonScrollSettleTask.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;

import com.allefen.content.model.ProgramGroup;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class SavingRibbonScrollListener extends RecyclerView.OnScrollListener {
    final RibbonAdapter adapter;
    final RibbonViewHolder holder;
    final ProgramGroup group;

    SavingRibbonScrollListener(RibbonAdapter adapter, RibbonViewHolder holder, ProgramGroup group) {
        this.adapter = adapter;
        this.holder = holder;
        this.group = group;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        Logger2.debug(RibbonAdapter.TAG, " ribbon onScrollStateChanged... state: " + newState);
        // The tile overlays go while the user drags.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            DeviceUtils.hideOverlays();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Keyed by adapter position, the same key RestoreStateOnPreDraw uses to read the state
            // back.
            adapter.scrollStates.put(holder.getAdapterPosition(), recyclerView.getLayoutManager().onSaveInstanceState());
            // Posted rather than run directly, so the refresh happens after the current scroll
            // callback returns.
            recyclerView.post(new RibbonScrollSettleTask(this, recyclerView));
        }
    }
}
