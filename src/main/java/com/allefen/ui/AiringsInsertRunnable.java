/*
 * Main-thread step after YouTubeAiringsRunnable: it appends the newly filled group's airings to
 * the cache after the list already shown, capped at YouTubeClient.pageSize in total, and tells the
 * adapter which rows appeared.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;
import com.allefen.social.YouTubeClient;
import com.allefen.util.ThreadManager;

class AiringsInsertRunnable implements Runnable {
    final YouTubeAiringsRunnable outer;
    final ProgramGroup group;

    AiringsInsertRunnable(final YouTubeAiringsRunnable runnable, ProgramGroup programGroup) {
        this.outer = runnable;
        this.group = programGroup;
    }

    public void run() {
        // The header, when present, takes row 0, so new rows start one past the list size.
        int startAppendFrom = outer.owner.hasHeader ? outer.list.size() + 1 : outer.list.size();
        int insertCount;
        // Example with pageSize 20: 15 shown plus 3 new gives 18, so all 3 are appended with no
        // reload; 15 plus 5 hits 20 exactly and reloads; 15 plus 8 appends only the first 5.
        if (outer.list.size() + group.getProgramAirings().size() < (int) YouTubeClient.pageSize) {
            ProgramCache.getInstance().appendAirings(outer.owner.tabId, outer.owner.groupId, group.getProgramAirings(), outer.owner.fetchOffset);
            insertCount = group.getProgramAirings().size();

        } else if (outer.list.size() + group.getProgramAirings().size() == (int) YouTubeClient.pageSize) {
            ProgramCache.getInstance().appendAirings(outer.owner.tabId, outer.owner.groupId, group.getProgramAirings(), outer.owner.fetchOffset);
            insertCount = group.getProgramAirings().size();
            outer.owner.reloadAirings();
        } else {
            ProgramCache.getInstance().appendAirings(outer.owner.tabId, outer.owner.groupId, group.getProgramAirings().subList(0, (int) (YouTubeClient.pageSize - outer.list.size())), outer.owner.fetchOffset);
            insertCount = (int) (YouTubeClient.pageSize - outer.list.size());
            outer.owner.reloadAirings();

        }
        outer.owner.notifyItemRangeInserted(startAppendFrom, insertCount);

        // While the cache keeps the group undismissed, another fetch runs after 300 ms; otherwise
        // the row at the item count is removed.
        if ((ProgramCache.getInstance().isNotDismissed(outer.owner.tabId, outer.owner.groupId)))
            ThreadManager.postMainDelayed(ProgramTileAdapter.TAG, "fetch for more tiles ", new ReloadMoreRunnable(this), 300);
        else {
            outer.owner.notifyItemRemoved(outer.owner.getItemCount());
        }
    }
}
