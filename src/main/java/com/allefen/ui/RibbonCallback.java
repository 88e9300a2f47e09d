/*
 * Retrofit callback for streaming ribbon pages. A successful response goes to RibbonResponseTask
 * on a background thread. An unsuccessful one runs the base-class refresh through
 * callSuperLogRefresh, which avoids the fragment's own logRefresh and the new request it would
 * make.
 */
package com.allefen.ui;

import com.allefen.epg.client.RibbonResourceClient.WrapperStreamingRibbonGroup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.allefen.util.ThreadManager;

class RibbonCallback implements Callback<WrapperStreamingRibbonGroup> {

    final ContinueWatchingFragment fragment;

    RibbonCallback(ContinueWatchingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<WrapperStreamingRibbonGroup> call, Response<WrapperStreamingRibbonGroup> response) {
        if (!response.isSuccessful()) {
            ContinueWatchingFragment.callSuperLogRefresh(fragment);
            // An error reports the offline state only while the adapter holds no ribbon groups, so
            // ribbons already on screen stay in place.
            if (fragment.rowAdapter != null
                    && fragment.rowAdapter.getRibbonGroups() != null
                    && fragment.rowAdapter.getRibbonGroups().size() == 0) {
                fragment.reportOfflineStatus(null);
            }
        } else {
            ThreadManager.submitTask(
                    ContinueWatchingFragment.TAG,
                    "background make data",
                    new RibbonResponseTask(this, response));
        }
    }

    @Override
    public void onFailure(Call<WrapperStreamingRibbonGroup> call, Throwable t) {
        // Network failures follow the same rule: the offline state is reported only while no
        // ribbon groups are loaded.
        if (fragment.rowAdapter != null
                && fragment.rowAdapter.getRibbonGroups() != null
                && fragment.rowAdapter.getRibbonGroups().size() == 0) {
            fragment.reportOfflineStatus(null);
        }
    }
}
