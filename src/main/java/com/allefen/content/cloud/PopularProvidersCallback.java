/*
 * Parses a popular-providers reply with parseLineups, keeping satellite lineups and tagging each
 * with the task's country; a failed request reports its message to the caller.
 */
package com.allefen.content.cloud;

import com.allefen.util.AsyncCallback;

class PopularProvidersCallback extends AsyncCallback {
    final PopularProvidersTask task;

    PopularProvidersCallback(PopularProvidersTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!success)
            task.callback.complete(success, null, message);
        else
            LineupService.parseLineups(task.country, (String) result, false, task.callback);
    }
}
