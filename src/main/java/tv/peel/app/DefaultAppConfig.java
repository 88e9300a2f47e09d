/*
 * Concrete configuration for the default build. It runs the base configure, then sets the version,
 * the debug flag and the content-provider authorities and overrides the app type. It also supplies
 * an empty view map and a manufacturer-based device type.
 */
package tv.peel.app;

import android.content.Context;
import android.os.Build;

import com.allefen.live.LocalReminderProvider;
import com.allefen.provider.ShowsProvider;
import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.ui.FragmentFactory;

import java.util.HashMap;

final class DefaultAppConfig extends BaseAppConfig {

    @Override
    public void configure(Context context) {
        // Runs first, so the values set below overwrite the base ones, including PEEL_APP_TYPE.
        super.configure(context);
        
        Settings2.set(AppSettings.APP_VERSION_CODE, 1611110718);
        Settings2.set(AppSettings.APP_VERSION_NAME, "9.5.4.2");
        // Compares two literals, so DEBUG_BUILD is false.
        Settings2.set(AppSettings.DEBUG_BUILD, "release".contains("debug"));

        LocalReminderProvider.setAuthority("com.allefen.provider.LocalReminder");
        ShowsProvider.setAuthority("com.allefen.shows.search_suggestion_provider");

        // All the compared strings are literals and "pronto" matches none of them, so only the PSR
        // branch runs.
        if ("pronto".equalsIgnoreCase("wo")) {
            Settings2.set(AppSettings.PEEL_APP_TYPE, AppType.SSR_S4);
        } else if ("pronto".equalsIgnoreCase("ssr")) {
            Settings2.set(AppSettings.PEEL_APP_TYPE, AppType.SSR);
        } else if ("pronto".equalsIgnoreCase("tablet")) {
            Settings2.set(AppSettings.PEEL_APP_TYPE, AppType.SSR_TAB);
            Settings2.set(AppSettings.APP_ORIENTATION, 2);
        } else {
            Settings2.set(AppSettings.PEEL_APP_TYPE, AppType.PSR);
        }
    }

    @Override
    protected FragmentFactory createSettings() {
        HashMap regularViews = new HashMap();
        return new FragmentFactory(regularViews);
    }

    @Override
    protected int getDeviceType() {
        int deviceType = 6; // default system

        // Upper-cased manufacturer substrings are tested in order and the first hit wins. A
        // manufacturer containing none of them keeps 6, since the tablet branch, as in configure,
        // does not match.
        if (Build.MANUFACTURER.toUpperCase().contains("ZTE")) {
            deviceType = 10;
        } else if (Build.MANUFACTURER.toUpperCase().contains("TCL") || Build.MANUFACTURER.toUpperCase().contains("TCT")) {
            deviceType = 11; // TCL system
        } else if (Build.MANUFACTURER.toUpperCase().contains("HTC")) {
            deviceType = 12;
        } else if (Build.MANUFACTURER.toUpperCase().contains("LG")) {
            deviceType = 13;
        } else if (Build.MANUFACTURER.toUpperCase().contains("GIONEE")) {
            deviceType = 14;
        } else if ("pronto".equalsIgnoreCase("tablet")) {
            deviceType = 5;
        }

        return deviceType;
    }
}
