package com.allefen.setup;

import android.os.Bundle;

import com.allefen.util.AsyncCallback;

/**
 * Hands downloaded lineups to the adapter.
 */
class LineupDownloadCallback extends AsyncCallback<Bundle[]> {
    final SetupAdapter adapter;

    LineupDownloadCallback(SetupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void complete(boolean cached, Bundle[] result, String key) {
        // The loading indicator is hidden first. The second setLineup argument is the inverse of
        // the cached flag.
        adapter.listener.setButtonEnabled(false);
        adapter.setLineup(result, !cached, -1L, true);
    }
}
