/*
 * Receives the related-shows result. Only a successful, non-empty list is handed to a non-UI
 * thread for filtering through RelatedShowsFilterRunnable; a failure or an empty list leaves the
 * dialog without suggestions.
 */
package com.allefen.ui;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;

class RelatedShowsCallback extends AsyncCallback<List<ProgramDetails>> {
    final PostReminderDialogFragment fragment;

    RelatedShowsCallback(PostReminderDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(boolean success, List<ProgramDetails> fullList, String error) {
        if (success && fullList != null && fullList.size() > 0) {
            ThreadManager.postNonUi(PostReminderDialogFragment.TAG, "check full list", new RelatedShowsFilterRunnable(this, fullList));
        }
    }
}
