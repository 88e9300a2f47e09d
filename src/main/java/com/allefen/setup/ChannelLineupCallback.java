/*
 * Handles the result of a channel lineup fetch for the provider selection fragment. It hides the
 * loading indicator and, on failure, shows a toast unless the cloud client is offline. It then
 * configures the adapter from the fragment's setup flags and hands it the lineups. The adapter is
 * updated on failure too, with whatever array came back.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.widget.Toast;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.ui.StringIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class ChannelLineupCallback extends AsyncCallback<Bundle[]> {
    final ProviderSelectionFragment fragment;

    ChannelLineupCallback(ProviderSelectionFragment providerselectionfragment) {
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
        fragment.adapter.configure(fragment.isJitSetup, fragment.isAddingMoreRoom, fragment.addDeviceFromGuide);
        fragment.regionSelected = true;
        // In auto-locate and headless setup, the adapter is cleared and set to position 0 before
        // the lineups are handed over.
        if (fragment.shouldAutoLocate || DeviceUtils.isHeadlessSetup()) {
            fragment.adapter.reset();
            fragment.adapter.setPosition(Integer.valueOf(0));
        }
        fragment.regionSelected = true;
        fragment.adapter.setArgs(fragment.args);
        fragment.adapter.showLineups(abundle, false, fragment.lastUpdateTime, false);
        // Only the add-another-room flow tells the adapter that loading has finished.
        if (fragment.isAddingMoreRoom)
            fragment.adapter.finishLoading();
    }
}
