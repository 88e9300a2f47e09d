/*
 * Receives the categorized airings of a schedule search. It hands them to AiringsSortRunnable on a
 * background task, and that runnable reports back through the stored callback.
 */
package com.allefen.ui;

import com.allefen.content.cloud.AiringCategory;
import com.allefen.content.model.ProgramAiring;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;
import java.util.Map;

class ScheduleSearchCallback extends AsyncCallback<Map<AiringCategory, List<ProgramAiring>>> {
    final SearchFragment fragment;
    final SearchItem item;
    final AsyncCallback callback;
    ScheduleSearchCallback(SearchFragment fragment, SearchItem item, AsyncCallback callback) {
        this.fragment = fragment;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Map<AiringCategory, List<ProgramAiring>> airingsByType, String errorMessage) {
        // Success and the error message are ignored. A failed load arrives with whatever map the
        // caller passes, and the runnable treats a null or empty map as failure.
        ThreadManager.submitTask(SearchFragment.TAG, "perform schedule search", new AiringsSortRunnable(this, airingsByType));
    }
}
