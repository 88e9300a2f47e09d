/*
 * Turns a cast media client's status changes into PlayerCallback calls for one sender player and
 * media URL. castState links the callbacks: a request sent while paused sets it to 3, and a
 * metadata update sets it to 2. The next playing status consumes that marker and resets it to 0.
 */
package com.allefen.util;

import android.content.Context;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.allefen.ui.PlayerCallback;

final class CastRemoteListener implements RemoteMediaClient.Listener {
    final Context context;
    final PlayerCallback player;
    final String mediaUrl;
    // 2: new video loaded, 3: request sent while paused
    int castState;

    CastRemoteListener(Context context, PlayerCallback player, String mediaUrl) {
        this.context = context;
        this.player = player;
        this.mediaUrl = mediaUrl;
        this.castState = 0;
    }

    /**
     * Checked in order. Playing after marker 3 calls onStarted, and playing after marker 2 calls
     * onResumed. Any paused status calls onFinished and leaves castState as it is. Playing with
     * marker 0 does nothing.
     */
    @Override
    public void onStatusUpdated() {
        Logger2.debug(CastHelper.TAG, "### remoteClientListener onStatusUpdated");
        int state = CastHelper.getPlayerState(context);
        if (MediaStatus.PLAYER_STATE_PLAYING == state && castState == 3) {
            castState = 0;
            Logger2.debug(CastHelper.TAG, "### onStatusUpdated, castPlayer resumed");
            player.onStarted();
        } else if (MediaStatus.PLAYER_STATE_PLAYING == state && castState == 2) {
            castState = 0;
            Logger2.debug(CastHelper.TAG, "### onStatusUpdated, castPlayer video started");
            player.onResumed();
        } else if (MediaStatus.PLAYER_STATE_PAUSED == state) {
            Logger2.debug(CastHelper.TAG, "### onStatusUpdated, castPlayer paused");
            player.onFinished();
        }
    }

    @Override
    public void onMetadataUpdated() {
        Logger2.debug(CastHelper.TAG, "### remoteClientListener onMetadataUpdated, updated video is : " + CastHelper.getCurrentItemTitle(context));
        CastHelper.updateSenderPlayer(player, mediaUrl, context);
        // Set after the sender player is updated. It overwrites a pending 3, so a request sent
        // while paused and followed by a metadata change is reported through onResumed.
        castState = 2;
        CastHelper.updateCastNotification();
    }

    @Override
    public void onQueueStatusUpdated() {
        Logger2.debug(CastHelper.TAG, "### remoteClientListener onQueueStatusUpdated");
    }

    @Override
    public void onPreloadStatusUpdated() {
        Logger2.debug(CastHelper.TAG, "### remoteClientListener onPreloadStatusUpdated, updated video is : " + CastHelper.getCurrentItemTitle(context));
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        Logger2.debug(CastHelper.TAG, "### remoteClientListener onSendingRemoteMediaRequest");
        if (MediaStatus.PLAYER_STATE_PAUSED == CastHelper.getPlayerState(context)) {
            castState = 3;
        }
    }
}
