package com.allefen.ui;

import java.util.List;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

/**
 * Callback for code 14's load.
 */
class MoreSearchCallback extends AsyncCallback {
    final MoreClickListener parent;

    MoreSearchCallback(MoreClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, Object result, String message) {
        super.complete(success, result, message);
        // A batch whose fetches all failed still posts its empty list, so the header comes
        // back; only a load with no list (nothing to load) posts nothing.
        if (result != null) {
            List list = (List) result;
            ThreadManager.postMain(SearchAdapter.TAG, "update more", new MoreSearchUpdateTask(this, list));
        }
    }
}
