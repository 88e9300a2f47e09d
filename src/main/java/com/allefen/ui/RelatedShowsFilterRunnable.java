/*
 * Filters the full related list on a non-UI thread against the dialog's show id and existing
 * reminders, then passes the result to showRelatedShows.
 */
package com.allefen.ui;

import java.util.List;

class RelatedShowsFilterRunnable implements Runnable {
    final RelatedShowsCallback callback;
    final List fullList;

    RelatedShowsFilterRunnable(RelatedShowsCallback callback, List list) {
        this.callback = callback;
        this.fullList = list;
    }

    @Override
    public void run() {
        this.callback.fragment.showRelatedShows(this.callback.fragment.filterShows(this.fullList, this.callback.fragment.showId));
    }
}
