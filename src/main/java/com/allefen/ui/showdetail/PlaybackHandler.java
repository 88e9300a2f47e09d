/*
 * Handler for an InlineVideoPlayer: message code 101 pauses the player view and opens the content
 * wall with flag true; any other code is ignored.
 */
package com.allefen.ui.showdetail;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {

    final InlineVideoPlayer owner;

    PlaybackHandler(InlineVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 101) {
            owner.playerView.pause();
            InlineVideoPlayer.openContentWallFor(owner, true);
        }
    }
}
