package com.allefen.settings;

import android.content.Context;

import com.allefen.common.CountryCode;
import com.allefen.ui.FragmentFactory;
import com.allefen.ui.ThreadPoolSizer;

import java.util.Locale;

/**
 * The keys of the app-wide Settings2 values.
 */
public final class AppSettings {

    public static final Setting<Context> APP_CONTEXT = new Setting<Context>("app_context", Context.class);

    public static final Setting<CountryCode> COUNTRY_ISO_CODE = new Setting<CountryCode>("country_iso_code", CountryCode.class);

    /** The country the device reports, beside the one the user picked. */
    public static final Setting<CountryCode> DEVICE_COUNTRY_CODE = new Setting<CountryCode>("device_country_code", CountryCode.class);

    public static final Setting<Boolean> TEST_MODE = new Setting<Boolean>("test_mode", Boolean.class, false);

    public static final Setting<Boolean> DEBUG_BUILD = new Setting<Boolean>("debug_build", Boolean.class, false);

    public static final Setting<AppType> PEEL_APP_TYPE = new Setting<AppType>("peel_app_type", AppType.class);

    public static final Setting<Boolean> OFFLINE_SETUP_APP = new Setting<Boolean>("offline_setup_app", Boolean.class, false);

    public static final Setting<ServerConfig> SERVER_ENV = new Setting<ServerConfig>("server_env", ServerConfig.class, ServerConfig.PROD);

    /** Base URL of the cloud REST API. */
    public static final Setting<String> CLOUD_URL = new Setting<String>("cloud_url", String.class, "https://gateway.app-prod.example");

    /** Base URL of the program images. */
    public static final Setting<String> IMAGE_URL = new Setting<String>("image_url", String.class, "http://images.example");

    /** Base URL of the cloud's video links (mp4 urls of a clip). */
    public static final Setting<String> VIDEO_LINKS_URL = new Setting<String>("video_links_url", String.class, "https://mp4.videolinks.example");

    /** Base URL of the cloud's devices service (learned targets). */
    public static final Setting<String> DEVICES_URL = new Setting<String>("devices_url", String.class, "https://devices.example");

    /** Base URL of the video ad server that answers the VAST ad tags of video ads. */
    public static final Setting<String> VAST_URL = new Setting<String>("vast_url", String.class, "http://pubads.g.doubleclick.net");

    /** Root URL of the YouTube Data API (the YouTube rows). */
    public static final Setting<String> YOUTUBE_URL = new Setting<String>("youtube_url", String.class, "https://www.googleapis.com/");

    /** URL of the analytics stream endpoint; %s is the regional Kinesis host. */
    public static final Setting<String> KINESIS_URL = new Setting<String>("kinesis_url", String.class, "https://%s");

    /** The control ProntoManager; callers cast it. */
    public static final Setting<Object> PRONTO_UTIL = new Setting<Object>("pronto_util", Object.class);

    /** Where SSDP searches go ("host:port"): the multicast group, or a loopback port in runs. */
    public static final Setting<String> SSDP_ADDRESS = new Setting<String>("ssdp_address", String.class, "239.255.255.250:1900");

    /** The LAN interface whose IPv4 address SSDP searches are sent from. */
    public static final Setting<String> LAN_INTERFACE = new Setting<String>("lan_interface", String.class, "wlan0");

    public static final Setting<FragmentFactory> VIEW_MAP = new Setting<FragmentFactory>("view_map", FragmentFactory.class);

    public static final Setting<ThreadPoolSizer> DEVICE_CONFIG = new Setting<ThreadPoolSizer>("device_config", ThreadPoolSizer.class, new ThreadPoolSizer());

    public static final Setting<Locale> APP_LOCALE = new Setting<Locale>("app_locale", Locale.class, Locale.getDefault());

    public static final Setting<Integer> LAST_INSIGHT_CONTEXT = new Setting<Integer>("last_insight_context", Integer.class);

    public static final Setting<Boolean> NETWORK_CONNECTED = new Setting<Boolean>("network_connected", Boolean.class);

    public static final Setting<Boolean> LEGACY_MIGRATION_DONE = new Setting<Boolean>("legacy_migration_done", Boolean.class, null, true);

    public static final Setting<Boolean> REMOTE_SETUP_DONE = new Setting<Boolean>("remote_setup_done", Boolean.class, null, true);

    public static final Setting<Integer> PRODUCT_ID = new Setting<Integer>("product_id", Integer.class);

    public static final Setting<Integer> APP_VERSION_CODE = new Setting<Integer>("app_version_code", Integer.class);

    public static final Setting<String> APP_VERSION_NAME = new Setting<String>("app_version_name", String.class);

    public static final Setting<Integer> APP_ORIENTATION = new Setting<Integer>("app_orientation", Integer.class);

    public static final Setting<Boolean> DEVICE_DIALOG_DISABLED = new Setting<Boolean>("device_dialog_disabled", Boolean.class);

    private AppSettings() {
    }
}
