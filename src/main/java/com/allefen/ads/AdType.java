package com.allefen.ads;

/**
 * Display types of an ad.
 */
public enum AdType {
    /**
     * Of these, only FULL_SCREEN changes request handling, in FacebookAd.
     */
    TAB_BANNER,
    FULL_SCREEN,
    REMOTE_SKIN,
    CHANNEL_BANNER,
    PENCIL,
    VIDEO_WALL;
}
