/*
 * Passes a zip lineup reply to parseLineups with satellite lineups kept; a failed request, or an
 * empty or null body, completes the caller with false and the request's message.
 */
package com.allefen.content.cloud;

import android.text.TextUtils;

import com.allefen.util.AsyncCallback;

class ZipLineupCallback extends AsyncCallback<String> {
    final ZipLineupTask task;

    ZipLineupCallback(ZipLineupTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!success || TextUtils.isEmpty(result))
            task.callback.complete(false, null, message);
        else
            LineupService.parseLineups(task.country, result, false, task.callback);
    }
}
