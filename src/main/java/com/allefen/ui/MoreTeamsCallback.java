package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

/**
 * Posts the on-now airings result to the main thread on every completion, success or not, for
 * MoreTeamsUpdateTask to apply.
 */
class MoreTeamsCallback extends AsyncCallback {
    final MoreClickListener parent;

    MoreTeamsCallback(MoreClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, Object result, String message) {
        super.complete(success, result, message);
        ThreadManager.postMain(SearchAdapter.TAG, "update more", new MoreTeamsUpdateTask(this, result));
    }
}
