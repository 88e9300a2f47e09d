package com.allefen.ui.showdetail;

/**
 * Playback states for auto playing streaming videos
 */
public enum PlaybackState {
    NONE, // no state
    INIT, // init state
    PLAYING, // video is playing
    PAUSED, // video is paused
    /**
     * Also set when fetching the streaming URLs fails.
     */
    STANDBY; // standing by without playback
}
