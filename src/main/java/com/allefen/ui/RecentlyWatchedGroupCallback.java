package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;
import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Completes one recently watched slot of a ribbon load.
 */
class RecentlyWatchedGroupCallback extends AsyncCallback<Boolean> {
    final ProgramGroupsCallback owner;
    final ProgramGroup group;
    final List list;
    final AtomicInteger counter;
    final List allGroups;

    RecentlyWatchedGroupCallback(ProgramGroupsCallback owner, ProgramGroup group, List list, AtomicInteger counter, List allGroups) {
        this.owner = owner;
        this.group = group;
        this.list = list;
        this.counter = counter;
        this.allGroups = allGroups;
    }
    @Override
    public void complete(boolean isSuccess, Boolean isVisible, String message) {
        // A fresh load started since then resets the index to -1, and the group is then left out.
        if (isSuccess && owner.fragment.recentlyWatchedIndex != -1) {
            // increment last scroll pos by the amount of items loaded from this ribbon
            owner.fragment.lastScrollOffset += group.getProgramAirings().size();
            // Inserted at its position in the results list, capped at the groups shown.
            list.add(Math.min(owner.fragment.recentlyWatchedIndex, list.size()), group);
        }

        // Counted even on failure, so the load still reaches its update.
        if (counter.incrementAndGet() == allGroups.size()) {
            owner.fragment.updateAdapter(list, owner.fragment.lastScrollOffset, message, false);
        }
    }
}
