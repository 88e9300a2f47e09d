/*
 * Completes the setup of the YouTube player for one card once it has initialized. It publishes the
 * player on the adapter and attaches fullscreen, playlist, state and playback listeners that
 * report using this object's position and seek. It then loads the video id taken from the
 * program's deep link and plays it. A failed initialization shows its reason in a long toast and
 * logs it.
 */
package com.allefen.ui.showdetail;

import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;

class YouTubeInitListener implements YouTubePlayer.OnInitializedListener {
    final VideoWallAdapter owner;
    final int position;
    final int seekMillis;
    final ProgramDetails details;
    YouTubeInitListener(VideoWallAdapter owner, int position, int seekMillis, ProgramDetails details) {
        this.owner = owner;
        this.position = position;
        this.seekMillis = seekMillis;
        this.details = details;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player is left as it is, so the listeners and the video are set only on a
		// first initialization.
		if (!wasRestored) {
            owner.youTubePlayer = player;
		    player.setFullscreenControlFlags(8);
		    // The built-in fullscreen button starts hidden. PlayerStateListener shows it on
		    // non-tablets once a video starts.
		    player.setShowFullscreenButton(false);
            player.setOnFullscreenListener(new FullscreenListener(this));
            player.setPlaylistEventListener(new PlaylistListener(this));
            player.setPlayerStateChangeListener(new PlayerStateListener(this, player));
            player.setPlaybackEventListener(new PlaybackListener(this, player));
		    player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
		    // details must not be null here, because its deep link is read directly.
		    player.loadVideo(DialogUtils.extractVersionParam(details.getDeepLink()));
		    player.play();
		}
	}

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
            YouTubeInitializationResult errorReason) {
        String errorMessage = errorReason.toString();
        Toast.makeText(owner.context, errorMessage, Toast.LENGTH_LONG).show();
        Logger2.debug("errorMessage:", errorMessage);
    }
}
