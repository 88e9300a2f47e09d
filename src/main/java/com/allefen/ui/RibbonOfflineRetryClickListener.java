/*
 * The retry action on the offline banner. Once the device is back online, it hides the banner and
 * marks the page selected again; while offline, or with no page listener, it does nothing.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.apiv2.client.PeelCloud;

class RibbonOfflineRetryClickListener implements View.OnClickListener {
    final RibbonAdapter adapter;
    final LoadingViewHolder holder;

    RibbonOfflineRetryClickListener(RibbonAdapter adapter, LoadingViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.pagerListener != null) {
            if (!PeelCloud.isOffline()) {
                holder.noInternetContainer.setVisibility(View.GONE);
                adapter.pagerListener.setSelected(true);
            }
        }
    }
}
