package com.allefen.ad;

/**
 * The ad slot a waterfall is asked for.
 */
public enum AdUnitType {
    AUTO_TUNE_IN, INTERSTITIAL, PENCIL, PREMIUM_TILE, REMOTE_SKIN, VIDEO_WALL
}
