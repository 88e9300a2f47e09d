/*
 * Fills an episode row's VOD option grid with the given items, reusing the grid's existing adapter
 * when there is one. It then wires item clicks to the episode at the stored index. The grid is
 * hidden when the list is null or empty.
 */
package com.allefen.ui.showdetail;

import android.view.View;

import java.util.ArrayList;

class SetAdapterTask implements Runnable {
    final EpisodeListAdapter parent;
    final EpisodeChildViewHolder holder;
    final ArrayList items;
    final int index;
    SetAdapterTask(EpisodeListAdapter parent, EpisodeChildViewHolder childView, ArrayList items, int grandChild) {
        this.parent = parent;
        this.holder = childView;
        this.items = items;
        this.index = grandChild;
    }

    @Override
    public void run() {
        if (holder.vodGrid.getAdapter() == null) {
            holder.vodGrid.setAdapter(new VodOptionsAdapter(parent.activity, items));
        } else {
            // Reusing the adapter avoids replacing it. The cast assumes that any adapter already
            // on the grid is a VodOptionsAdapter.
            VodOptionsAdapter adapter = (VodOptionsAdapter) holder.vodGrid.getAdapter();
            adapter.setVodOptions(items);
        }

        holder.vodGrid.setOnItemClickListener(new EpisodeItemClickListener(parent, index, items));
        holder.vodGrid.setVisibility(items != null && !items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
