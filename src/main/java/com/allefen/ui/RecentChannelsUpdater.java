/*
 * Applies a finished recent channels load to the adapter on the main thread.
 */
package com.allefen.ui;

class RecentChannelsUpdater implements Runnable {
    final RecentChannelsCallback parent;
    final boolean success;

    RecentChannelsUpdater(RecentChannelsCallback parent, boolean success) {
        this.parent = parent;
        this.success = success;
    }

    @Override
    public void run() {
        // A successful load with at least one airing becomes the adapter's items, and the adapter
        // callback hears true. Otherwise items are cleared, and the callback hears the load's
        // success for recent-channels lists but true for the plain list.
        if (success && parent.group.getProgramAirings() != null &&
                parent.group.getProgramAirings().size() >= 1) {
            if (parent.adapter.callback != null) {
                parent.adapter.callback.complete(true, null, null);
            }
            parent.adapter.items = parent.group.getProgramAirings();
        } else {
            parent.adapter.items = null;
            if (parent.adapter.callback != null) {
                parent.adapter.callback.complete(parent.adapter.recentChannels ? success : true, null,
                        null);
            }
        }
        // Only a refresh redraws the list. The second callback fires with true only for
        // recent-channels adapters, which never refresh here because refresh is the negation of
        // recentChannels.
        if (parent.refresh) {
            // update data set
            parent.adapter.notifyDataSetChanged();
            // callback for recent channels only
            if (parent.adapter.recentChannels && parent.callback != null) {
                parent.callback.complete(true, null, null);
            }
        } else if (parent.adapter.recentChannels && parent.callback != null) {
            parent.callback.complete(true, null, null);
        }
    }
}
