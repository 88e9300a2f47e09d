/*
 * Ignores the success flag, result and message of the call and reloads the content wall whenever
 * it completes.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

/**
 * fragment refresh callback
 */
class FragmentRefreshCallback extends AsyncCallback<Boolean> {
    final ContentWallFragment fragment;

    FragmentRefreshCallback(ContentWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void complete(boolean success, Boolean aBoolean, String errorMessage) {
        fragment.loadContentWall();
    }
}
