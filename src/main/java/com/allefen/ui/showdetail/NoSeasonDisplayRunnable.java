/*
 * On success, sets the shared channel limit and adds a VodOptionsCard built from the result; on
 * failure it does nothing.
 */
package com.allefen.ui.showdetail;

import com.allefen.ui.showdetail.a.ShowDetailHelper;

import java.util.ArrayList;

class NoSeasonDisplayRunnable implements Runnable {
    final NoSeasonCallback parent;
    final boolean success;
    final Object result;

    NoSeasonDisplayRunnable(NoSeasonCallback parent, boolean success, Object result) {
        this.parent = parent;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        if (success) {
            // Five channels only for a show that is not a team and whose listing was marked
            // visible (listingVisibility non-zero); teams and other shows get one.
            if (!parent.detail.isTeam && parent.detail.listingVisibility != 0)
                ShowDetailHelper.maxChannels = 5;
            else ShowDetailHelper.maxChannels = 1;

            // The result is cast to ArrayList, so the loader must deliver a list.
            parent.detail.trackingHelper = new VodOptionsCard(parent.detail.getActivity(),
                    parent.detail.airing, (ArrayList) result,
                    ShowDetailFragment.contextId, parent.detail.cardHelper);
            parent.detail.adapter.addItem(parent.detail.trackingHelper);
            parent.detail.adapter.notifyDataSetChanged();
        }
    }
}
