/*
 * Listens to a cast media client. On each metadata update it compares the current queue item
 * position with the last one seen, sends a next-video event when the position went up, then
 * refreshes the remote pad image and the cast notification. The other callbacks only log.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

final class CastProgressListener implements RemoteMediaClient.Listener {
    final Context context;
    final View view;
    /**
     * Position seen at the last metadata update. It starts at 0, so a first item at position 0
     * sends no event.
     */
    int previousPosition;

    CastProgressListener(Context context, View view) {
        this.context = context;
        this.view = view;
        this.previousPosition = 0;
    }

    @Override
    public void onStatusUpdated() {
        Logger2.debug(CastHelper.TAG, "### onStatusUpdated");
    }

    @Override
    public void onMetadataUpdated() {
        Logger2.debug(CastHelper.TAG, "### onMetadataUpdated");
        int currentPosition = CastHelper.getCurrentItemPosition(context);
        Logger2.debug(CastHelper.TAG, "### currentPosition: " + currentPosition + " and previous position: " + previousPosition);
        // Only forward moves send the event: 2 to 3 sends it, 3 to 1 does not. Either way
        // previousPosition takes the new value below.
        if (currentPosition > this.previousPosition) {
            CastHelper.sendNextVideoEvent(context, 151);
        }

        this.previousPosition = currentPosition;
        if (view != null)
            CastHelper.updateCastVideoImageFromRemotePad(view, context);
        CastHelper.updateCastNotification();
    }

    @Override
    public void onQueueStatusUpdated() {
        Logger2.debug(CastHelper.TAG, "### onQueueStatusUpdated");
    }

    @Override
    public void onPreloadStatusUpdated() {
        Logger2.debug(CastHelper.TAG, "### onPreloadStatusUpdated");
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        Logger2.debug(CastHelper.TAG, "### onSendingRemoteMediaRequest");
    }
}
