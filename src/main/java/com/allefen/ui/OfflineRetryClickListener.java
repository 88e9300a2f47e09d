/*
 * Retry handler for the no-internet placeholder: once the device is back online it hides the
 * placeholder's container and asks the adapter to fetch more tiles; while offline a tap does
 * nothing.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.apiv2.client.PeelCloud;

class OfflineRetryClickListener implements View.OnClickListener {
    final ProgramTileAdapter owner;
    final NoInternetViewHolder placeholder;

    OfflineRetryClickListener(final ProgramTileAdapter programTileAdapter, NoInternetViewHolder viewHolder) {
        this.owner = programTileAdapter;
        this.placeholder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        if (!PeelCloud.isOffline()) {
            placeholder.noInternetContainer.setVisibility(View.GONE);
            owner.fetchMoreTiles(true);
        }
    }
}
