/*
 * Handles a season chosen in the streaming card's spinner: it hides the current episodes and
 * resets the shown count, records the matching season number, and fetches that season's episodes.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.util.Logger2;

class SeasonSelectedListener implements AdapterView.OnItemSelectedListener {
    final StreamingSeasonsCard owner;

    SeasonSelectedListener(StreamingSeasonsCard card) {
        owner = card;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.resetEpisodeView();
        // Positions match seasonNumbers because the spinner labels are built from that list in the
        // same order.
        owner.selectedSeason = owner.seasonNumbers.get(position);
        Logger2.debug(StreamingSeasonsCard.TAG, "spinner, onItemSelected postion=" + position + ", selectedSeasonNumber=" + owner.selectedSeason);
        owner.getAndDisplayVodEpisodes(owner.showId, owner.selectedSeason);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
