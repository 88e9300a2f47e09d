/*
 * Keeps at most one episode group expanded in the owning card: expanding a group collapses the one
 * recorded in expandedGroup, where -1 means none, records the new position, then refits the list
 * height.
 */
package com.allefen.ui.showdetail;

import android.widget.ExpandableListView;

import com.allefen.util.DialogUtils;

class EpisodeExpandListener implements ExpandableListView.OnGroupExpandListener {
    final StreamingSeasonsCard owner;

    EpisodeExpandListener(StreamingSeasonsCard card) {
        owner = card;
    }

    @Override
    public void onGroupExpand(int groupId) {
        // collapse previously expanded group
        if (owner.expandedGroup != -1 && groupId != owner.expandedGroup) {
            owner.holder.episodeList.collapseGroup(owner.expandedGroup);
        }

        // store the id for next time
        owner.expandedGroup = groupId;

        DialogUtils.fitListViewHeight(owner.holder.episodeList, true);
    }
}
