/*
 * Click handler for a provider row. It captures the adapter position, the row's view holder and
 * the providers index, and defers the selection to a RowSelectTask posted on the main thread.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.util.ThreadManager;

class RowClickListener implements View.OnClickListener {
    final SetupAdapter adapter;
    final int position;
    final ProviderViewHolder holder;
    /**
     * Index into the providers array; it differs from position by the number of leading rows.
     */
    final int providerPosition;

    RowClickListener(SetupAdapter adapter, int position, ProviderViewHolder holder, int providerPosition) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.providerPosition = providerPosition;
    }

    @Override
    public void onClick(View view) {
        ThreadManager.postMain(SetupAdapter.TAG, "update row", new RowSelectTask(this));
    }
}
