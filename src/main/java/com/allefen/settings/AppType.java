package com.allefen.settings;

/**
 * The app's build flavours; the app config picks one from the build's flavour name.
 */
public enum AppType {
    PSR,
    SSR,
    SSR_S4,
    SSR_TAB
}
