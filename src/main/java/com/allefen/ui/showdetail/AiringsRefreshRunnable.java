/*
 * Adds the on-air and upcoming airing cards to the detail adapter, skipping a null or empty list,
 * then refreshes the adapter once.
 */
package com.allefen.ui.showdetail;

import com.allefen.content.model.ProgramAiring;

import java.util.List;

class AiringsRefreshRunnable implements Runnable {
    final AiringsCallback parent;
    final List<ProgramAiring> onAirItems;
    final List<ProgramAiring> upcomingItems;

    AiringsRefreshRunnable(AiringsCallback parent, List<ProgramAiring> onAirItems, List<ProgramAiring> upcomingItems) {
        this.parent = parent;
        this.onAirItems = onAirItems;
        this.upcomingItems = upcomingItems;
    }

    @Override
    public void run() {
        if (onAirItems != null && onAirItems.size() > 0) {
            parent.detail.adapter.addItem(parent.detail.createCardAdapter(2, onAirItems, true));
            // A value of 1 is what NoSeasonDisplayRunnable reads to allow five channels for a show
            // that is not a team.
            parent.detail.listingVisibility = 1;
        }

        if (upcomingItems != null && upcomingItems.size() > 0) {
            // The flag is true only when hasMoreLikeThis() is false; the card helper also receives
            // these airings.
            parent.detail.adapter.addItem(parent.detail.createCardAdapter(4, upcomingItems,
                    !parent.detail.hasMoreLikeThis()));

            parent.detail.cardHelper.setAirings(upcomingItems);
        }
        parent.detail.adapter.notifyDataSetChanged();
    }

}
