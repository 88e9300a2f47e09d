/*
 * Handles a provider lineup fetch for the provider selection fragment. Loading and progress are
 * hidden, and a failure shows a toast unless the cloud client is offline. The adapter then always
 * receives the fragment's args and whatever lineup array came back.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.widget.Toast;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.ui.StringIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class ProviderLineupCallback extends AsyncCallback<Bundle[]> {
    final ProviderSelectionFragment fragment;

    ProviderLineupCallback(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void complete(boolean flag, Bundle abundle[], String s) {
        fragment.hideLoading();
        if (!flag) {
            Logger2.error(ProviderSelectionFragment.TAG,
                    (new StringBuilder()).append("Downloader.offline :: ").append(PeelCloud.isOffline()).toString());
            if (!PeelCloud.isOffline())
                Toast.makeText(fragment.getActivity(), StringIds.unable_get_lineups, Toast.LENGTH_LONG).show();
        }
        fragment.setProgressShown(false);
        fragment.adapter.setArgs(fragment.args);
        // Unlike the channel lineup path, the last flag passed to showLineups here is true.
        fragment.adapter.showLineups(abundle, false, fragment.lastUpdateTime, true);
    }
}
