/*
 * Wraps a caller's AsyncCallback: on completion it runs the base complete, then forwards success
 * and result to the delegate with the message always replaced by "updated".
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class UpdatedCallback extends AsyncCallback {
    final SearchAdapter adapter;
    final AsyncCallback delegate;

    UpdatedCallback(SearchAdapter adapter, AsyncCallback delegate) {

        this.adapter = adapter;
        this.delegate = delegate;
    }

    @Override
    public void complete(boolean success, Object result, String message) {
        super.complete(success, result, message);
        this.delegate.complete(success, result, "updated");
    }
}
