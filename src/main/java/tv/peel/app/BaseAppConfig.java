/*
 * Configures global app settings at startup. It stores the context and fixed values in Settings2,
 * picks the legacy country config and country code, builds the HTTP user agent, fetches the
 * country URL under some conditions, and calls registerGcm when the cloud is not offline. The
 * protected hooks getDefaultMode, createSettings and getDeviceType supply the first settings, so
 * subclasses change those values by overriding them. configure can run more than once, because the
 * application calls it again from reconfigure.
 */
package tv.peel.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.common.client.ClientConfig;
import com.allefen.config.AppConfig;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ProntoManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.ui.AppEnvironment;
import com.allefen.ui.FragmentFactory;
import com.allefen.util.CountryUtils;
import com.allefen.util.Country;
import com.allefen.util.DeviceUtils;
import com.allefen.util.GcmRegistrar;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.allefen.util.cache.CloudHttp;

public class BaseAppConfig {
    private static final String TAG = BaseAppConfig.class.getName();

    protected Context context;

    public void configure(Context context) {
        // current country code
        CountryCode defaultCountryCode = null;

        this.context = context;
        Settings2.set(AppSettings.APP_CONTEXT, context);

        Settings2.set(AppSettings.PEEL_APP_TYPE, getDefaultMode());
        Settings2.set(AppSettings.SERVER_ENV, AppEnvironment.buildType);
        Settings2.set(AppSettings.VIEW_MAP, createSettings());
        Settings2.set(AppSettings.PRODUCT_ID, getDeviceType());
        Settings2.set(AppSettings.PRONTO_UTIL, new ProntoManager(context, true));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String configLegacy = prefs.getString("config_legacy", null);
        boolean isDefault = false;
        // Without a stored legacy config the migration flag defaults to true, so only installs
        // that have a stored config can be unmigrated.
        boolean isCountryMigrated = prefs.getBoolean("country_migrated", configLegacy == null);
        CountryCode cc = Settings2.get(AppSettings.DEVICE_COUNTRY_CODE);
        // There are three cases. With no stored config, the built-in default is used (the CN one
        // when the device country is CN) and marked as default. A stored but unmigrated config is
        // replaced by DeviceUtils.getCountryConfig(). A stored, migrated config is used as is.
        if (configLegacy == null) {
            Logger2.debug(TAG, "### configLegacy is null");
            configLegacy = (CountryCode.CN == cc ? AppConfig.cnConfig : AppConfig.defaultConfig);
            isDefault = true;
        } else if (!isCountryMigrated) {
            Logger2.debug(TAG, "### isCountryMigrated false");
            configLegacy = DeviceUtils.getCountryConfig();
        }
        Country country = null;
        // A config here replaces AppConfig.defaultConfig globally, and the country found for it
        // sets the country code and URL override. If no country is found, COUNTRY_ISO_CODE is left
        // unchanged and defaultCountryCode stays null.
        if (configLegacy != null) {
            Logger2.debug(TAG, "### configLegacy is not null "+configLegacy);
            AppConfig.defaultConfig = configLegacy;
            country = CountryUtils.getSavedCountry(AppConfig.defaultConfig);
            if (country != null) {
                Logger2.debug(TAG, "### country is not null "+country.toString());
                // a default config keeps the device country code
                defaultCountryCode = (isDefault ? cc : CountryUtils.parseCountry(country.getCountryCode()));
                // moveCountryToTop receives the code before the US fallback is applied, so it can
                // be called with null.
                CountryUtils.moveCountryToTop(defaultCountryCode);
                // if unknown then pick US
                defaultCountryCode = (defaultCountryCode == null ? CountryCode.US : defaultCountryCode);
                Logger2.debug(TAG, "### countryCode is "+defaultCountryCode.toString());
                Settings2.set(AppSettings.COUNTRY_ISO_CODE, defaultCountryCode);
                // default URL override
                CloudHttp.urlOverride = country.getUrloverride();
            }
        }

        ContentRoomManager.sharedPrefKey = CountryUtils.getAndroidId();
        try {
            // The WebView user agent is appended when a WebView can be created; if that throws,
            // both agents fall back to environment and version name only.
            CloudHttp.userAgent = AppEnvironment.environment.toString() + ":" + SystemInfo.getVersionName() + ":" + new  WebView(context).getSettings().getUserAgentString();
            //Set UA for the client
            ClientConfig.HTTP_USER_AGENT = AppEnvironment.environment.toString() + ":" + SystemInfo.getVersionName() + ":" + new  WebView(context).getSettings().getUserAgentString();
        } catch (Exception e) {
          CloudHttp.userAgent = AppEnvironment.environment.toString() + ":" + SystemInfo.getVersionName();
          ClientConfig.HTTP_USER_AGENT = AppEnvironment.environment.toString() + ":" + SystemInfo.getVersionName();
        }
        Logger2.debug(TAG,"\n\n xxxxx Downloader.HTTP_USER_AGENT: "+CloudHttp.userAgent);
        Logger2.debug(TAG,"\n\n xxxxx SigningClient.HTTP_USER_AGENT: "+CloudHttp.userAgent);

        String url = null;
        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;

        // The country URL is fetched when the country is CN or KR, when the checked package is not
        // installed, or when the active network reports an online type. With a null
        // defaultCountryCode, only the last two conditions can apply.
        if (CountryCode.CN == defaultCountryCode
                || CountryCode.KR == defaultCountryCode
                || !CountryUtils.isPackageInstalled(context, "com.android.vending")
                || (activeNetwork != null && CloudHttp.isNetworkTypeOnline(activeNetwork.getType()))) {
            url = DeviceUtils.getCountryUrl(context);
            CloudHttp.encodeUrl(url);
        }

        if (!PeelCloud.isOffline())
            registerGcm();
    }

    protected AppType getDefaultMode() {
        return AppType.PSR;
    }

    protected FragmentFactory createSettings() {
        return new FragmentFactory();
    }

    protected int getDeviceType() {
        // 6 is the base device type; DefaultAppConfig refines it by manufacturer.
        return 6;
    }

    /**
     * Empty hook that subclasses can override; BaseApplication calls it at the start of
     * onTerminate.
     */
    public void onConfigured() {

    }

    protected void registerGcm() {
        Logger2.debug(TAG, "configureGCM(): downloader offline: " + PeelCloud.isOffline());
        String regId = GcmRegistrar.getRegistrationId(context);

        // An empty id starts a new registration; a non-empty one is only logged.
        if (regId.length() == 0) {
            GcmRegistrar gr = new GcmRegistrar(context);
            gr.register(context);
        } else {
            Logger2.debug(TAG, "Device already registered, registration id=" + regId);
        }
    }
}
