package com.allefen.config;

/**
 * App-wide configuration: the country config in use (a Country as JSON, as saved under
 * "config_legacy") and the screen facts the layouts read.
 */
public final class AppConfig {

    public static final String cnConfig = "{\"countryName\":\"China\",\"countryCode\":\"CN\",\"endpoint\":\"asia\",\"providers_support_type\":\"region\",\"languages\":\"zh\"}";

    /** The config in use: the US one until the start or a country pick replaces it. */
    public static String defaultConfig = "{\"countryName\":\"United States Of America\",\"countryCode\":\"US\",\"endpoint\":\"usa\",\"providers_support_type\":\"zipcode\",\"languages\":\"en\"}";

    public static boolean isTablet;

    public static boolean smallScreen;

    public static boolean compactMode;

    public static boolean channelUiDisabled;

    public static float density = 1f;

    private AppConfig() {
    }
}
