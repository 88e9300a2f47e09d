/*
 * Forwards YouTube playlist moves for one card to the adapter's callback. A move to the previous
 * item is reported as onPaused, and a move to the next item as onResumed. The end of the playlist
 * is ignored.
 */
package com.allefen.ui.showdetail;

import com.google.android.youtube.player.YouTubePlayer;

class PlaylistListener implements YouTubePlayer.PlaylistEventListener {
    final YouTubeInitListener parent;
    PlaylistListener(YouTubeInitListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPrevious() {
        if(parent.owner.callback != null)
            parent.owner.callback.onPaused();
    }

    @Override
    public void onNext() {
        if(parent.owner.callback != null)
            parent.owner.callback.onResumed();
    }

    @Override
    public void onPlaylistEnded() {
    }
}
