package tv.peel.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Loader;
import com.allefen.util.Logger2;
import com.allefen.util.cache.CloudHttp;

/**
 * Handles only the "app_reset" broadcast by wiping stored state and reloading controls and
 * content, which then routes to setup.
 */
class AppResetReceiver extends BroadcastReceiver {
    final BaseApplication app;

    AppResetReceiver(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null || !intent.getAction().equals("app_reset"))
            return;

        Logger2.debug(BaseApplication.TAG, " xxx app_reset broadcast received, performing reset ops...");

        // make sure to persist this
        SharedPreferences widgetPreferences = context.getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
        // Read before "widget_pref" is cleared below; otherwise the value would be lost.
        boolean showQuickPanel = widgetPreferences.getBoolean("showquickpanel", false);

        // reset private content
        context.getSharedPreferences("peel_private", Context.MODE_PRIVATE).edit().clear().apply();

        // reset network settings
        context.getSharedPreferences("network_setup", Context.MODE_PRIVATE).edit().clear().apply();

        // reset twitter
        context.getSharedPreferences("twitter_pref", Context.MODE_PRIVATE).edit().clear().apply();

        // reset widget settings
        context.getSharedPreferences("widget_pref", Context.MODE_PRIVATE).edit().clear().apply();

        // reset social account setup
        context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE).edit().clear().apply();


        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (showQuickPanel) {
            // restore widget quick panel setting
            SharedPreferences wPref = context.getSharedPreferences("widget_pref", Context.MODE_PRIVATE);
            // A saved quick panel choice comes back as "notification_enabled" in the cleared
            // widget prefs.
            wPref.edit().putBoolean("notification_enabled", true).apply();
        }
        settings.edit().putBoolean("lockscreen_enabled", false).apply();

        // notify that the lockscreen remote was removed
        context.sendBroadcast(new Intent("com.android.internal.policy.impl.keyguard.sec.REMOTE_REMOVED"));

        // reset control manager
        ControlManager.shutdown();

        // reset content
        ContentRoomManager.clear();

        // reset shared prefs
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();

        // reset settings2
        Settings2.reset();

        // reset control/content
        final boolean oldOffline = PeelCloud.isOffline();
        // The offline flag is read before this reset and reapplied to CloudHttp, so a reset keeps
        // the offline state.
        PeelCloud.reset();
        CloudHttp.setOffline(oldOffline);
        CloudHttp.reset();
        // Controls reload only after every store above is cleared. Their load, with no user
        // left, routes to setup (BaseApplication.loadHome), so setup is not started here too.
        Loader.load();
    }
}
