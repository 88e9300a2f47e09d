/*
 * Binds the fragment's ad video view to the video, banner and tracking bundles and the campaign
 * message taken from the fragment arguments, then logs.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.Logger2;

class AdVideoRunnable implements Runnable {
    final ShowDetailFragment detail;

    AdVideoRunnable(ShowDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        // context_id falls back to 125 when the arguments lack it.
        detail.adVideoView.bindAd(detail.arguments.getBundle("video"),
                detail.arguments.getBundle("banner"),
                detail.arguments.getBundle("tracking_url"),
                detail.arguments.getString("campaign_message"),
                detail.arguments.getInt("context_id", 125));
        Logger2.verbose(ShowDetailFragment.TAG, "##### AdVideoView is triggered");
    }
}
