/*
 * Sets up the launch screen. When a user exists it loads localized weekday and relative-day names
 * into DateFormatter and syncs push registration. It then stores the current locale in default
 * shared preferences and routes the launch bundle to a fragment. onNewIntent routes again, and
 * onConfigurationChanged compares the stored locale with the new one to schedule a relaunch of
 * Main and end the process.
 */
package com.allefen.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.RibbonTabsFragment;
import com.allefen.ui.StringIds;
import com.allefen.util.DateFormatter;
import com.allefen.util.GcmRegistrar;
import com.allefen.util.PrefsUtils;

import java.util.Locale;

public class BaseActivity extends MainRemoteActivity {

    private static final String className = BaseActivity.class.getName();

    /**
     * Passed to DateFormatter in this order, so index 0 holds the Sunday label and index 6 the
     * Saturday label.
     */
    private static final int[] weekdayIds = new int[] { StringIds.sunday, StringIds.monday, StringIds.tuesday,
        StringIds.wednesday, StringIds.thursday, StringIds.friday, StringIds.saturday };

    /**
     * The four labels are resolved in array order in onCreate and handed to
     * DateFormatter.setRelativeDayNames.
     */
    public static int[] relativeDayIds = new int[] { StringIds.yesterday, StringIds.today, StringIds.tomorrow,
        StringIds.onrightnow };
                                                   
    @Override
    protected void onCreate(Bundle intent) {
        super.onCreate(intent);

        // getString resolves each id against the current locale, so the names follow the device
        // language at creation time.
        if (ContentRoomManager.getUser() != null) {
            // setup text with locale strings
            String[] dayNames = new String[weekdayIds.length];
            for (int i = 0; i < weekdayIds.length; ++i) {
                dayNames[i] = getString(weekdayIds[i]);
            }
            DateFormatter.setDayNames(dayNames);

            String[] relativeDayNames = new String[relativeDayIds.length];
            for (int i = 0; i < relativeDayIds.length; ++i) {
                relativeDayNames[i] = getString(relativeDayIds[i]);
            }
            DateFormatter.setRelativeDayNames(relativeDayNames);

            // register for notifications
            GcmRegistrar.syncRegistrationWithServer(this);

        }

        // only when opening the ribbon tabs screen outside Korea
        if (intentBundle != null) {
            String clazz = intentBundle.getString("clazz");
            // A missing "clazz" is treated the same as the ribbon tabs screen, matching the else
            // branch of routeToFragment.
            if (clazz == null || clazz.equals(RibbonTabsFragment.class.getName())) {
                // Skipped when the country setting is CountryCode.KR.
                if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.KR)
                    com.f.a.a_2.a(this);
            }
        }

        // remember the locale the app was started with
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Written on every create, so after a relaunch the stored value matches the new locale and
        // onConfigurationChanged stops restarting.
        prefs.edit().putString("cur_locale", Locale.getDefault().toString()).apply();

        routeToFragment();
    }

    private void routeToFragment() {
        //get destination class

        String clazz = intentBundle.getString("clazz");

        // Any other destination is pushed onto the back stack, while a null or ribbon tabs
        // destination is shown directly after the saved tab is merged in.
        if (clazz != null && !clazz.equals(RibbonTabsFragment.class.getName())) {
            FragmentNavigator.addFragmentToBackStackDefault(this, clazz, intentBundle);
        } else {
            // The saved tab is copied only when the bundle has no "tab_dest" of its own, so a tab
            // in the intent wins; for example a stored "streaming" with no bundle key yields
            // "tab_dest" = "streaming".
            String tabId = PrefsUtils.getString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest");
            if (!TextUtils.isEmpty(tabId) && !intentBundle.containsKey("tab_dest")) {
                intentBundle.putString("tab_dest", tabId);
            }
            FragmentNavigator.showFragment(this, clazz,intentBundle);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes again so a launch that reaches this running activity is shown.
        routeToFragment();
    }

    @Override
    public String getClassName() {
        return className;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // restart the app when the locale changed while running
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        String curLang = preference.getString("cur_locale", "");
        String newLang = newConfig.locale.toString();
        // Compared ignoring case; for example a stored "en_US" and a new "ko_KR" differ, and an
        // empty stored value (never written) also triggers the restart.
        if (!curLang.equalsIgnoreCase(newLang)) {
            Intent mStartActivity = new Intent(this, Main.class);
            int mPendingIntentId = 9999;
            PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The alarm fires 100 ms after now in wall-clock time, and System.exit then ends the
            // process so Main starts in a fresh one.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        }
    }
}
