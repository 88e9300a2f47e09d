/*
 * Decides, once the activity window has focus, whether to open the device type selection screen or
 * the remote. An interstitial ad helper and a local broadcast receiver exist only between onResume
 * and onPause. onCreate and onNewIntent both ask for routing through routeWhenFocused. If focus
 * has not arrived yet, the request is parked in pendingRoute, and onWindowFocusChanged carries it
 * out on the next focus gain. Opening the remote sets the controlpad_mode setting to true;
 * onDestroy sets it back to false and clears the keyguard window flags.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Window;
import android.view.WindowManager;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.main.MainRemoteActivity;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Setting;
import com.allefen.settings.Settings2;
import com.allefen.setup.DeviceTypeSelectionFragment;
import com.allefen.ui.listing.InterstitialAdHelper;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

/**
 * Routes either to the device type selection or to the remote once the window has focus.
 */
public class ControlPadActivity  extends MainRemoteActivity {

    /**
     * Tag passed to ThreadManager when posting the remote launch, and the value returned by
     * getClassName.
     */
    static final String logTag = ControlPadActivity.class.getName();

    InterstitialAdHelper adController;

    /**
     * Set when routing is asked for without focus and cleared before routing, so one focus gain
     * routes only once. Several requests made before focus collapse into a single route.
     */
    private boolean pendingRoute = false;
    // Whether the window currently has focus.
    private boolean windowFocused = false;

    /**
     * Registered for load_full_ad broadcasts in onResume and unregistered in onPause, so it only
     * receives while the activity is resumed.
     */
    private BroadcastReceiver adLoadedReceiver = new ControlPadHolder(this);

    @Override
    protected void onPause() {
        // The helper is destroyed and nulled on every pause and rebuilt in onResume.
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(adLoadedReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        adController = new InterstitialAdHelper(this);

        // receiver for interstitial ad availability notification
        LocalBroadcastManager.getInstance(this).registerReceiver(adLoadedReceiver, new IntentFilter("load_full_ad"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while hiding the action bar, such as a null support action bar, is
        // swallowed so creation still reaches routing.
        try {
            if (!DeviceUtils.showsActionBar()) {
                getSupportActionBar().hide();
            }
        }
        catch (Exception e) {
            // ignored
        }

        // Focus has normally not arrived yet at this point, so this usually just sets
        // pendingRoute.
        routeWhenFocused();
    }

    @Override
    public String getClassName() {
        return logTag;
    }

    private void hideAlwaysOnWidget() {
        // The selection screen is shown only when the stored country is known, the current room
        // has no content library and the room has no devices; any other case opens the remote.
        if (CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE))
                && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null
                && ControlManager.instance.getCurrentRoomDevices().size() == 0) {
            Bundle b = new Bundle();
            b.putParcelable("room", ControlManager.instance.getCurrentRoom());
            FragmentNavigator.showFragment(this, DeviceTypeSelectionFragment.class.getName(), b);
        } else {
        	Settings2.set(new Setting("controlpad_mode", Boolean.class), true);
            // guess_stb_code is forwarded as true only when the current intent has extras holding
            // it as true; missing extras give false.
            intentBundle.putBoolean("guess_stb_code", getIntent().getExtras() != null && getIntent().getExtras().getBoolean("guess_stb_code", false));
            openRemote();
        }
    }

    @Override
    protected void onDestroy() {
    	Settings2.set(new Setting("controlpad_mode", Boolean.class), false);

        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus is recorded on every change, including loss, so a later routeWhenFocused call can
        // tell whether to route at once.
        windowFocused = hasFocus;
        if (hasFocus && pendingRoute) {
            pendingRoute = false;
            hideAlwaysOnWidget();
        }
    }

    private void openRemote() {
        // launch the remote
        ThreadManager.postMain(logTag, "launch remote", new ControlPadLoader(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // hideAlwaysOnWidget reads getIntent(), so the new intent replaces the launching one.
        setIntent(intent);
        // Re-evaluate routing for the new intent.
        routeWhenFocused();
    }

    // Routes now if the window has focus, otherwise once it gains focus.
    private void routeWhenFocused() {
        if (windowFocused) {
            hideAlwaysOnWidget();
        } else {
            pendingRoute = true;
        }
    }

}
