package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.allefen.provider.LocationProvider;
import com.allefen.util.LockscreenWidgetManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The lock-screen remote's Wi-Fi list: with the lock-screen remote on, the connected network is
 * stored under its name once, and found there when the list loads again.
 */
public class AutoLocationListTest extends AppTestBase {

    @Test
    public void connectedNetworkIsStoredOnceByName() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf(home).setBSSID("00:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lockscreen_enabled", true).commit();

        Activity settings = open();
        LockscreenWidgetManager.openSettingsPage(settings);
        AppFixture.settle();

        Cursor stored = app.getContentResolver().query(LocationProvider.CONTENT_URI, new String[]{"wifi_name", "wifi_bssid"}, null, null, null);
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        assertEquals("HomeNet", stored.getString(0));
        assertEquals("00:11:22:33:44:55", stored.getString(1));
        stored.close();
    }
}
