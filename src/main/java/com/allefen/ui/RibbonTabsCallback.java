/*
 * Retrofit callback for the ribbon tabs metadata request. It turns each returned group that maps
 * to a fragment class into a tab bundle with title, class name, id, position and an optional
 * subtitle. It also records in shared preferences whether a streaming tab exists. Finally it posts
 * either RenderTabsRunnable or NoConnectionRunnable to the main thread through ThreadManager.
 */
package com.allefen.ui;

import android.os.Bundle;

import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.epg.model.RibbonTabMetadata;
import com.allefen.epg.model.TabContentType;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RibbonTabsCallback implements Callback<RibbonResourceClient.WrapperRibbonTabMetadata> {
    final RibbonTabsFragment fragment;
    /**
     * This is the request bundle passed in by setArgs, shared with the runnables this callback
     * posts; they read it and change it.
     */
    final Bundle args;
    final ShowPagerAdapter adapter;
    RibbonTabsCallback(RibbonTabsFragment fragment, Bundle bundle, ShowPagerAdapter adapter) {
        this.fragment = fragment;
        this.args = bundle;
        this.adapter = adapter;
    }
    /**
     * Failures show the no-content panel; no retry is made.
     */
    @Override
    public void onFailure(Call<RibbonResourceClient.WrapperRibbonTabMetadata> call, Throwable t) {
        ThreadManager.postMain(RibbonTabsFragment.TAG, "render fragments", new NoConnectionRunnable(this));
    }
    @Override
    public void onResponse(Call<RibbonResourceClient.WrapperRibbonTabMetadata> call, Response<RibbonResourceClient.WrapperRibbonTabMetadata> response) {
        // Non-successful responses show the no-content panel, as failures do. A successful
        // response is assumed to have a body.
        if (response.isSuccessful()) {
            // getGroups may return null; the size check below treats that like an empty list.
            List<RibbonTabMetadata> metadata = response.body().getGroups();
            int i = 0;
            // streaming stays disabled unless a streaming tab is returned
            fragment.prefs.edit().putBoolean("streaming_enabled", false).apply();
            // build tabs
            List<Bundle> bundles = new ArrayList<Bundle>();
            if (metadata != null && metadata.size() > 0) {
                for (RibbonTabMetadata meta : metadata) {
                    // getFragmentClassName maps LIVETV, STREAMING and the CLIENT id channelguide;
                    // any other type or id yields null.
                    String className = fragment.getFragmentClassName(meta.getType(), meta.getId());

                    // A group that maps to no fragment class is skipped without using up a
                    // position.
                    if (className != null) {
                        Bundle tabBundle = new Bundle();
                        tabBundle.putString("title", meta.getTitle());
                        tabBundle.putString("fragment", className);
                        tabBundle.putString("id", meta.getId());
                        // Positions count only the kept tabs: for groups LIVETV, an unmapped
                        // CLIENT, then STREAMING, the tabs get positions 0 and 1.
                        tabBundle.putInt("position", i++);

                        // enable video streaming tab
                        if (meta.getType() == TabContentType.STREAMING) {
                            fragment.prefs.edit().putBoolean("streaming_enabled", true).apply();
                        }
                        if (meta.getSubTitle() != null) {
                            tabBundle.putString("subtitle", meta.getSubTitle());
                        }
                        bundles.add(tabBundle);
                    }
                }
            }

            // A null group list, an empty one, or groups that all map to no class all end here
            // with the no-content panel.
            if (bundles.size() == 0) {
                // no content
                ThreadManager.postMain(RibbonTabsFragment.TAG, "render fragments", new NoConnectionRunnable(this));
            } else {
                // update adapter
                ThreadManager.postMain(RibbonTabsFragment.TAG, "render fragments", new RenderTabsRunnable(this, bundles));
            }
        } else {
            ThreadManager.postMain(RibbonTabsFragment.TAG, "render fragments", new NoConnectionRunnable(this));
        }
    }
}
