package com.allefen.ui.listing;

/**
 * Playback states of the video player.
 */

public enum PlaybackState { PLAYING, PAUSED, TAP_PAUSED, STOPPED, NOT_APPLICABLE}
