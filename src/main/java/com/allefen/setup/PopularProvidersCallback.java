/*
 * Forwards popular-provider results to the caller's callback unchanged, except that a null result
 * array turns a reported success into failure.
 */
package com.allefen.setup;

import android.os.Bundle;

import com.allefen.util.AsyncCallback;

final class PopularProvidersCallback extends AsyncCallback<Bundle[]> {

    final AsyncCallback callback;

    PopularProvidersCallback(final AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Bundle result[], String s) {
        callback.complete(success && result != null, result, s);
    }
}
