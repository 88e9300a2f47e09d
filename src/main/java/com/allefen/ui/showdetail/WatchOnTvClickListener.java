package com.allefen.ui.showdetail;

import android.view.View;

import com.allefen.content.model.ProgramAiring;
import com.allefen.ui.showdetail.a.ShowDetailHelper;

import java.util.List;

/**
 * Watch on TV on the live listings card: the helper tunes among the card's airings, then keeps
 * the airings the other cards' reminder icons index.
 */
class WatchOnTvClickListener implements View.OnClickListener {
    final LiveListingsAdapter adapter;

    WatchOnTvClickListener(LiveListingsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ShowDetailHelper helper = adapter.reminderClickListener;
        List<ProgramAiring> cardAirings = helper.airings;
        helper.setAirings(adapter.airings);
        helper.onClick(view);
        helper.setAirings(cardAirings);
    }
}
