package com.allefen.ui;

import com.allefen.util.AsyncCallback;

/**
 * Relays an async completion to another callback after the base completion runs. It keeps the
 * success flag and result but always replaces the message with "updated".
 */
class ForwardingCallback extends AsyncCallback {
    final SearchAdapter owner;
    final AsyncCallback delegate;

    ForwardingCallback(SearchAdapter owner, AsyncCallback delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void complete(boolean success, Object result, String message) {
        super.complete(success, result, message);
        delegate.complete(success, result, "updated");
    }
}
