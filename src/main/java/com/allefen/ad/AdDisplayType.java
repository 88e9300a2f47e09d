package com.allefen.ad;

/**
 * How a provider's ad is shown.
 */
public enum AdDisplayType {
    BANNER, REMOTE_SKIN, VIDEO
}
