/*
 * Receives the week-airing search's completion for a SearchRunnable. It queues a ResultUpdater
 * with the success flag so the shared counters are updated on a background task.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class UpdateResultCallback extends AsyncCallback {
    final SearchRunnable parent; 
    UpdateResultCallback(SearchRunnable parent) {
        this.parent = parent;
    }
    @Override
    public void complete(boolean success, Object resultData, String errorMessage) {
        ThreadManager.submitTask(SearchFragment.TAG, "update result", new ResultUpdater(this, success));
    }
}
