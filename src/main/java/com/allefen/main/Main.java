package com.allefen.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;
import com.allefen.util.PeelIntentHandler;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.CloudHttp;

import java.util.List;

/**
 * The launcher. Asks before using mobile data (CN, KR), data while roaming, or WLAN (CN), then
 * loads the current room's lineup and hands on through LaunchRouteRunnable: to the deep link the
 * launch carries, else to Home.
 */
public class Main extends Activity {

    static final String CLASS_NAME = Main.class.getName();

    /** True from the launcher's start until it has handed on to the next screen. */
    public static boolean launching = false;

    /** True until the sticky connectivity broadcast that registering delivers has been seen. */
    boolean receiverRegistered = false;

    /** True once the user allowed the network in a dialog; no further dialog is asked. */
    boolean networkBlocked = false;

    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private AlertDialog networkDialog;
    private boolean routed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launching = true;
        receiverRegistered = true;
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        checkNetwork();
    }

    @Override
    protected void onDestroy() {
        launching = false;
        unregisterReceiver(connectivityReceiver);
        if (networkDialog != null && networkDialog.isShowing()) {
            networkDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows the consent dialog the connection needs, or goes on loading.
     */
    void checkNetwork() {
        if (networkBlocked || routed || (networkDialog != null && networkDialog.isShowing())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            proceed();
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        CountryCode country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int dialogType = info.isRoaming() ? 1 : 0;
            boolean ask = dialogType == 1 || country == CountryCode.CN || country == CountryCode.KR;
            if (ask && !prefs.getBoolean(dialogType == 0 ? "network_dialog" : "roaming_dialog", false)) {
                showNetworkDialog(country, dialogType, prefs);
                return;
            }
            if (prefs.getBoolean("mobile_data_off", false)) {
                CloudHttp.setOffline(true);
                proceed();
                return;
            }
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI && country == CountryCode.CN
                && !prefs.getBoolean("wlan_dialog", false)) {
            showWlanDialog(prefs);
            return;
        }
        startLoading();
    }

    private void showNetworkDialog(CountryCode country, int dialogType, SharedPreferences prefs) {
        View view = LayoutInflater.from(this).inflate(LayoutResources.network_dialog, null);
        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkbox);
        networkDialog = new AlertDialog.Builder(this)
                .setTitle(StringIds.network_mobile_title)
                .setMessage(StringIds.network_extra_charge)
                .setView(view)
                .setPositiveButton(StringIds.network_connect, new NetworkDialogClickListener(this, country, dialogType, checkBox, prefs, dialogType))
                .setNegativeButton(StringIds.cancel, new CancelDialogClickListener())
                .setOnCancelListener(new NetworkDialogCancelListener(this, checkBox, prefs, dialogType))
                .create();
        networkDialog.show();
    }

    private void showWlanDialog(SharedPreferences prefs) {
        View view = LayoutInflater.from(this).inflate(LayoutResources.network_dialog, null);
        CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.checkbox);
        networkDialog = new AlertDialog.Builder(this)
                .setTitle(StringIds.network_connect_to_wlan)
                .setMessage(StringIds.network_will_connect_to_wlan)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(StringIds.network_connect, new WlanDialogClickListener(this, checkBox, prefs))
                .setNegativeButton(StringIds.cancel, new WlanDeclineClickListener(this, prefs))
                .create();
        networkDialog.show();
    }

    /**
     * Loads the lineup of the current room's library before routing, so the first screen has its
     * channels.
     */
    void startLoading() {
        LiveLibrary library = ContentRoomManager.roomsLoaded.get()
                ? ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) : null;
        if (library != null) {
            library.loadLineup(new ChannelListCallback(this));
        } else {
            postChannelCheck();
        }
    }

    /** Routes without loading, after the network was declined or is missing. */
    void proceed() {
        postChannelCheck();
    }

    void postChannelCheck() {
        if (routed || isFinishing()) {
            return;
        }
        routed = true;
        ThreadManager.postMain(CLASS_NAME, "launch route", new LaunchRouteRunnable(this));
    }

    /**
     * Opens the peel:// link the launch carries: remote links in the remote, provider links in
     * the guide setup, tune-in links in Home. Returns false when there is none.
     */
    boolean handleDeepLink(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || !"peel".equals(uri.getScheme()) || uri.getHost() == null) {
            return false;
        }
        String host = uri.getHost();
        List<String> segments = uri.getPathSegments();
        Logger2.debug(CLASS_NAME, "deep link " + uri);
        if (host.equalsIgnoreCase("remote")) {
            PeelIntentHandler.handleDeviceIntent(this, segments, uri);
            return true;
        } else if (host.equalsIgnoreCase("epg") && segments.size() > 0) {
            PeelIntentHandler.handleProviderIntent(this, segments.get(0), uri);
            return true;
        } else if (host.equalsIgnoreCase("tunein")) {
            Intent home = new Intent(this, Home.class);
            home.setData(uri);
            if (intent.getExtras() != null) {
                home.putExtras(intent.getExtras());
            }
            startActivity(home);
            return true;
        }
        return false;
    }
}
