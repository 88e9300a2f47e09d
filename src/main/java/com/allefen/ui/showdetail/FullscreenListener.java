/*
 * Forwards fullscreen changes of the YouTube player to the adapter's callback as a video state
 * change for the card position of its YouTubeInitListener. Nothing is sent when no callback is
 * set.
 */
package com.allefen.ui.showdetail;

import com.google.android.youtube.player.YouTubePlayer;

class FullscreenListener implements YouTubePlayer.OnFullscreenListener {
    final YouTubeInitListener parent;
    FullscreenListener(YouTubeInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFullscreen(boolean fullscreen) {
        if(parent.owner.callback != null)
            parent.owner.callback.onVideoStateChanged(parent.position, fullscreen);
    }
}
