/*
 * Picasso callback for the remote skin background image. On success it fires every view tracker
 * URL of the owner's current remote skin; on error it sends the failed URL through RemoteSkinAd's
 * error event.
 */
package com.allefen.ads;

import com.allefen.util.NotificationUtil;
import com.squareup.picasso.Callback;

import java.util.List;

class BackgroundImageCallback implements Callback {
    final ShowAdTask owner;
    final String imageUrl;

    BackgroundImageCallback(ShowAdTask owner, String imageUrl) {
        this.owner = owner;
        this.imageUrl = imageUrl;
    }

    @Override
    public void onSuccess() {
        // Impressions are counted only once the background has actually loaded; with no trackers
        // or no view list nothing is sent.
        if (owner.owner.remoteSkin.getTrackers() != null && owner.owner.remoteSkin.getTrackers().getView() != null) {
            List<String> impressionUrls = owner.owner.remoteSkin.getTrackers().getView();
            for (String impressionUrl : impressionUrls) {
                NotificationUtil.sendTrackingRequests(impressionUrl);
            }
        }
    }

    @Override
    public void onError() {
        owner.owner.reportRemoteSkinError("Picasso failed to load remote background image:" + imageUrl);
    }
}
