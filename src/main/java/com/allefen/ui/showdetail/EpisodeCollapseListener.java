/*
 * Whenever a group in the owning streaming card's episode list collapses, refits that list's
 * height through DialogUtils.fitListViewHeight.
 */
package com.allefen.ui.showdetail;

import android.widget.ExpandableListView;

import com.allefen.util.DialogUtils;

class EpisodeCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    final StreamingSeasonsCard owner;

    EpisodeCollapseListener(StreamingSeasonsCard card) {
        owner = card;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        DialogUtils.fitListViewHeight(owner.holder.episodeList);
    }
}
