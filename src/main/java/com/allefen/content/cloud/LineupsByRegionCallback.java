/*
 * Passes a lineups-by-region reply to parseLineups and drops satellite lineups only when the
 * task's country is "IN" in any case; a failed request goes straight to the caller with its
 * message.
 */
package com.allefen.content.cloud;

import com.allefen.util.AsyncCallback;

class LineupsByRegionCallback extends AsyncCallback {
    final LineupsByRegionTask task;

    LineupsByRegionCallback(LineupsByRegionTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!success)
            task.callback.complete(success, null, message);
        else
            LineupService.parseLineups(task.country, (String) result, task.country.equalsIgnoreCase("IN"), task.callback);
    }
}
