package com.allefen.ui;

import com.allefen.util.AsyncCallback;

/**
 * Passes the success flag and result through to the delegate unchanged, always with the message
 * "updated".
 */
class UpdatedCallback extends AsyncCallback {
    final SearchAdapter adapter;
    final AsyncCallback delegate;

    UpdatedCallback(SearchAdapter adapter, AsyncCallback delegate) {

        this.adapter = adapter;
        this.delegate = delegate;
    }

    @Override
    public void complete(boolean success, Object returnObj1, String message) {
        super.complete(success, returnObj1, message);
        this.delegate.complete(success, returnObj1, "updated");
    }
}
