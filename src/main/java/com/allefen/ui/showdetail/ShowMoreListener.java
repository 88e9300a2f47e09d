/*
 * Each click shows three more episode groups of the owning card, 3 becoming 6, then
 * displayEpisodes reapplies the limit.
 */
package com.allefen.ui.showdetail;

import android.view.View;

class ShowMoreListener implements View.OnClickListener {
    final StreamingSeasonsCard owner;

    ShowMoreListener(StreamingSeasonsCard card) {
        owner = card;
    }

    @Override
    public void onClick(View v) {
        owner.showLength = owner.showLength + 3;
        owner.displayEpisodes();
    }
}
