package com.allefen.ad;

/**
 * Who serves an ad in the waterfall.
 */
public enum AdProviderType {
    ADEX, ADEX_NATIVE, DFP, FACEBOOK, PEEL
}
