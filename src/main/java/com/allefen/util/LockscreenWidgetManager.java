/*
 * Keeps the app's home-screen and lock-screen widgets in step with the lockscreen setting.
 * refreshWidgets sends update broadcasts to both widget providers. Below Lollipop, with the
 * setting on, it then re-broadcasts the lock-screen update when the current Wi-Fi is a saved
 * location (SSR_S4), or re-posts the lock-screen view through KeyguardManager reflection (SSR).
 * The settings toggles that bindLockscreenToggle wires up call setLockscreenEnabled, which either
 * sends keyguard REMOTE_ADDED/REMOTE_REMOVED broadcasts or goes through enableLockscreenWidget and
 * removeLockscreenWidget, and which then records the choice in the lockscreen_enabled preference.
 * AirConditionerHelper's ready flag tracks whether the last reflective add or remove succeeded.
 */
package com.allefen.util;

import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.RemoteViews;

import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.provider.LocationProvider;
import com.allefen.settings.ui.AutoLocationListFragment;
import com.allefen.settings.ui.SettingsRowViews;
import com.allefen.settings.ui.WidgetSettings;

import java.lang.reflect.Method;

import tv.peel.widget.AirConditionerHelper;
import tv.peel.widget.HomescreenProvider;
import tv.peel.widget.LockscreenProvider;
import tv.peel.widget.WidgetUpdater;

public class LockscreenWidgetManager {
    private static final String TAG = LockscreenWidgetManager.class.getName();

    /**
     * Widget ids are looked up per provider, and a broadcast goes out only when that provider has
     * at least one placed widget, so a null or empty id array sends nothing. The intents are built
     * against APP_CONTEXT but sent through the given context.
     */
    public static void refreshWidgets(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, LockscreenProvider.class);
        int[] widgetIds = manager.getAppWidgetIds(provider);
        ComponentName hprovider = new ComponentName(context, HomescreenProvider.class);
        int widgetIds2[] = manager.getAppWidgetIds(hprovider);

        if(widgetIds != null && widgetIds.length > 0) {
            Intent intent = new Intent(Settings2.get(AppSettings.APP_CONTEXT), LockscreenProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
            context.sendBroadcast(intent);
        }
        if(widgetIds2 != null && widgetIds2.length > 0) {
            Intent intent = new Intent(Settings2.get(AppSettings.APP_CONTEXT), HomescreenProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds2);
            context.sendBroadcast(intent);
        }
        // the lockscreen widget is only handled below Lollipop
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return;
        // Runs only while the stored lockscreen setting is on; app types other than SSR_S4 and SSR
        // do nothing further here.
        if(WidgetSettings.isLockscreenEnabled()) {
            if (Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    // getSSID returns the network name wrapped in quotes, so the quotes are
                    // stripped before matching: for example "HomeNet" becomes HomeNet. A row with
                    // that wifi_name in LocationProvider means the current network is a saved
                    // location.
                    Cursor cursor = context.getContentResolver().query(LocationProvider.CONTENT_URI, new String[]{"_id"}, "wifi_name = ?", new String[]{info.getSSID().replace("\"", "")}, null);
                    if (cursor != null && cursor.getCount() > 0) {
                        // The lock-screen provider's ids are read again here and sent in a further
                        // update broadcast.
                        int[] wids = AppWidgetManager.getInstance(context)
                                .getAppWidgetIds(new ComponentName(context, LockscreenProvider.class));
                        Intent intent = new Intent(context, LockscreenProvider.class);
                        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, wids);
                        context.sendBroadcast(intent);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else if(Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR) {
                // When a view is already posted (ready flag set), it is removed first so
                // addLockscreenWidget replaces it with freshly built RemoteViews; otherwise it is
                // only added.
                if(AirConditionerHelper.getInstance().isReady()) {
                    removeLockscreenWidget(context);
                }
                addLockscreenWidget(context);
            }
        }
    }
    /**
     * Acts only for the SSR app type. It calls removeContextualEvent(String) on the
     * KeyguardManager through reflection, passing the widget's view key. A missing method or any
     * thrown error lands in the catch, which sends the REMOTE_REMOVED broadcast instead and logs.
     * The ready flag is cleared only on success.
     */
    public static void removeLockscreenWidget(Context context) {
        if(Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR) {
            KeyguardManager mKeyguardManager = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
            Class<? extends KeyguardManager> keyguardMgrClass = mKeyguardManager.getClass();
            Class<?>[] paramTypes = new Class<?>[1];
            paramTypes[0] = String.class;

            Object[] params = new Object[1];
            params[0] = "tv.peel.samsung.widget.LockScreenView";
            String methodName = "removeContextualEvent";
            try {
                Method method = keyguardMgrClass.getMethod(methodName, paramTypes);
                method.invoke(mKeyguardManager, params);
                AirConditionerHelper.getInstance().setReady(false);
            } catch (Exception e) {
                context.sendBroadcast(new Intent("com.android.internal.policy.impl.keyguard.sec.REMOTE_REMOVED"));
                Logger2.error(TAG, TAG, e);
            }
        }
    }

    /**
     * Sets lockscreen_enabled to true if it is not already, then shows the widget: a REMOTE_ADDED
     * broadcast for SSR_S4, or the reflective add for every other type.
     */
    private static void enableLockscreenWidget() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(!prefs.getBoolean("lockscreen_enabled", false)) {
            prefs.edit().putBoolean("lockscreen_enabled", true).apply();
        }

        if(Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4) {
            context.sendBroadcast(new Intent("com.android.internal.policy.impl.keyguard.sec.REMOTE_ADDED"));
        } else {
            addLockscreenWidget(context);
        }
    }

    /**
     * Builds the current widget RemoteViews and passes them with the view key to
     * setContextualEvent(String, RemoteViews), looked up on the KeyguardManager through
     * reflection. The ready flag is set only when the call succeeds; any failure, including a
     * missing method, is only logged.
     */
    private static void addLockscreenWidget(Context context) {
        RemoteViews remote = WidgetUpdater.buildRemoteViews();
        KeyguardManager mKeyguardManager = (KeyguardManager) context
                .getSystemService(Context.KEYGUARD_SERVICE);
        Class<? extends KeyguardManager> keyguardMgrClass = mKeyguardManager.getClass();
        Class<?>[] paramTypes = new Class<?>[2];
        paramTypes[0] = String.class;
        paramTypes[1] = RemoteViews.class;

        Object[] params = new Object[2];
        params[0] = "tv.peel.samsung.widget.LockScreenView";
        params[1] = remote;
        String methodName = "setContextualEvent";
        try {
            Method method = keyguardMgrClass.getMethod(methodName, paramTypes);
            method.invoke(mKeyguardManager, params);
            AirConditionerHelper.getInstance().setReady(true);
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
    }

    /**
     * The context must be a FragmentActivity, since it is cast for the fragment back stack. The
     * argument bundle is empty.
     */
    public static void openSettingsPage(Context context) {
        Bundle args = new Bundle();
        FragmentNavigator.addFragmentToBackStackDefault((FragmentActivity)context, AutoLocationListFragment.class.getName(), args);
    }

    /**
     * Applies a toggle change. For SSR_S4, disabling always broadcasts REMOTE_REMOVED. Enabling
     * broadcasts REMOTE_ADDED only when Wi-Fi is connected or connecting and its unquoted SSID
     * matches a saved location of type 0. For other types, the widget is added or removed only
     * when the value differs from the stored one.
     */
    public static void setLockscreenEnabled(boolean enabled) {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if(Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4) {
            if(!enabled) {
                context.sendBroadcast(new Intent("com.android.internal.policy.impl.keyguard.sec.REMOTE_REMOVED"));
            } else {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connManager != null) {
                    NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if(wifiInfo != null) {
                        if (wifiInfo.isConnectedOrConnecting()) {
                            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                            WifiInfo info = wifiManager.getConnectionInfo();
                            if (info != null) {
                                String ssid = info.getSSID().replace("\"", "");
                                Cursor cursor = context.getContentResolver()
                                        .query(LocationProvider.CONTENT_URI, new String[]{"name"}, "name = ? and type = 0", new String[]{ssid}, null);
                                if(cursor != null && cursor.getCount() > 0) {
                                    cursor.moveToNext();
                                    // The query already filters on the name; the first row is
                                    // still compared to the SSID once more before the broadcast is
                                    // sent.
                                    if(cursor.getString(0).equals(ssid)) {
                                        context.sendBroadcast(new Intent("com.android.internal.policy.impl.keyguard.sec.REMOTE_ADDED"));
                                    }
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            boolean l_enabled = prefs.getBoolean("lockscreen_enabled", false);
            // True exactly when enabled differs from the stored value. enabled true with stored
            // false adds the widget, false with stored true removes it, and repeating the stored
            // value does nothing.
            if((enabled && !l_enabled) || (!enabled && l_enabled)) {
            if (enabled) {
                enableLockscreenWidget();
            } else {
                removeLockscreenWidget(context);
            }
        }
        }
        // Written on every path, including the SSR_S4 branches and the remove path, which do not
        // store the value themselves.
        prefs.edit().putBoolean("lockscreen_enabled", enabled).apply();
    }

    /**
     * Wires the settings row only before Lollipop and only when debug is true; otherwise the row
     * is left untouched. setChecked runs before the change listener is attached, so showing the
     * stored state does not call setLockscreenEnabled.
     */
    public static void bindLockscreenToggle(boolean debug, SettingsRowViews holder, Context context) {
        // the lockscreen widget is only handled below Lollipop
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return;
        if(Settings2.get(AppSettings.PEEL_APP_TYPE) == AppType.SSR_S4 ) {
            if(debug) {
                // For SSR_S4, a click on the row opens the auto-location settings page instead of
                // flipping the toggle.
                holder.rowDivider.setOnClickListener(new OpenSettingsClickListener(context));
                holder.toggle.setChecked(WidgetSettings.isLockscreenEnabled());
                holder.toggle.setOnCheckedChangeListener(new LockscreenToggleListener());
            }
        } else {
            if(debug) {
                holder.toggle.setChecked(WidgetSettings.isLockscreenEnabled());
                // Here a row click flips the toggle, which fires LockscreenCheckListener and so
                // setLockscreenEnabled.
                holder.rowDivider.setOnClickListener(new ToggleClickListener(holder));
                holder.toggle.setOnCheckedChangeListener(new LockscreenCheckListener());
            }
        }
    }
}
