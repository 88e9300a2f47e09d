/*
 * Adds a MoreLikeThisAdapter for the items, tagged with the callback's source id, to the adapter
 * of the callback's owner, then refreshes the list.
 */
package com.allefen.ui.showdetail;

import java.util.List;

/**
 * Runnable that adds a card adapter built from the given items.
 */
class SeasonAdapterRunnable implements Runnable {

    final MoreLikeThisCallback owner;
    final List items;

    SeasonAdapterRunnable(MoreLikeThisCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.owner.adapter.addItem(new MoreLikeThisAdapter(owner.owner.getActivity(),
                items, ShowDetailFragment.contextId, owner.sourceId));
        owner.owner.adapter.notifyDataSetChanged();
    }
}
