/*
 * Handles the result of the top picks ad load for the page listener.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class TopPicksCallback extends AsyncCallback<Integer> {
    final TopPicksLoadTask task;

    TopPicksCallback(TopPicksLoadTask task, int callbackId) {
        super(callbackId);
        this.task = task;
    }

    @Override
    public void complete(boolean success, Integer result, String errorMessage) {
        // A successful load enables the page.
        if (success && task.adapter.pagerListener != null)
            task.adapter.pagerListener.setEnabled(true);

        // Once a load has succeeded, the banner flag stays true and later results skip setLoading.
        // A failed load keeps the flag false and reports that to the page.
        if (task.adapter.pagerListener != null && !task.adapter.bannerShown) {
            task.adapter.bannerShown = success;
            task.adapter.pagerListener.setLoading(task.adapter.bannerShown);
        }

    }
}
