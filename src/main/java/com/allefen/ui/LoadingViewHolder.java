/*
 * The row shown while ribbons load; it holds a progress spinner and an offline banner that other
 * classes show or hide.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

final class LoadingViewHolder extends RecyclerView.ViewHolder {
    final RibbonAdapter adapter;
    ProgressBar progressBar;
    LinearLayout noInternetContainer;

    /**
     * Holds the spinner and the offline banner. RibbonOfflineRetryClickListener hides the banner once
     * online.
     */
    public LoadingViewHolder(RibbonAdapter ribbonAdapter, View convertView) {
        super(convertView);
        this.adapter = ribbonAdapter;
        progressBar = (ProgressBar) convertView.findViewById(ViewIds.progress_bar);
        // Looked up once here, so a retry handler can hide the banner straight from the holder
        // without searching the view tree again.
        noInternetContainer = (LinearLayout) convertView.findViewById(ViewIds.no_internet_container);
    }
}
