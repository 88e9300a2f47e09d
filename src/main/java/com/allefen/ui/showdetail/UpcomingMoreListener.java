/*
 * Handles the upcoming card's more button: each click adds 3 to showLength, so 3, 6, 9, and reruns
 * getView on the captured view and parent, rebuilding the rows in place and rechecking the button.
 */
package com.allefen.ui.showdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.util.Logger2;

class UpcomingMoreListener implements View.OnClickListener {
    final UpcomingCard owner;
    final LayoutInflater inflater;
    final View v;
    final ViewGroup p;

    UpcomingMoreListener(UpcomingCard card, LayoutInflater inf, View view, ViewGroup vg) {
        owner = card;
        inflater = inf;
        v = view;
        p = vg;
    }

    @Override
    public void onClick(View view) {
        owner.showLength = owner.showLength + 3;
        Logger2.debug(UpcomingCard.TAG, "onClick showLength" + owner.showLength);
        owner.getView(inflater, v, p);
    }
}
