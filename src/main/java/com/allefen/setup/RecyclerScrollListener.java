/*
 * Scroll listener bound to the provider selection fragment; both overrides have empty bodies, so
 * scroll and scroll-state events reach it without changing anything.
 */
package com.allefen.setup;

import android.support.v7.widget.RecyclerView;

class RecyclerScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final ProviderSelectionFragment fragment;

    RecyclerScrollListener(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerview, int newState) {
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int dx, int dy) {
    }
}
