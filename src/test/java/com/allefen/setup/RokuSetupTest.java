package com.allefen.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import devices.RokuDevice;
import tv.peel.app.AppTestBase;

/**
 * A Roku picked as the streaming player is found on the phone's Wi-Fi and saved once at its address
 * (its ADD touched on the screen of a 720x1280 phone), and the pad's keys and apps reach it.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RokuSetupTest extends AppTestBase {

    @Test
    public void rokuOnTheWifiIsFoundSavedAndTakesThePadKeys() throws Exception {
        joinWifi();
        RokuDevice roku = RokuDevice.start("Den Roku");
        try {
            SetupScreens screens = rokuStep(roku);
            screens.waitFor("Den Roku");
            screens.click("Den Roku");
            // the tests' phone (720x1280 px) after the country step: ADD shows whole, and a touch at its centre adds the Roku
            screens.touch("ADD");
            assertTrue(screens.texts().contains("Your device is set up"));

            Device2 player = ControlManager.instance.getCurrentRoom().getCurrentActivity().getDevice(1);
            assertEquals("Roku", player.getBrand());
            assertEquals(roku.address(), player.getAddress());
            // saved once: one Streaming player activity in the room
            int players = 0;
            for (ActivityControl activity : ControlManager.instance.getCurrentRoom().getActivities()) {
                if ("Streaming player".equals(activity.getName())) players++;
            }
            assertEquals(1, players);

            // back to the device types, Done opens the pad on the Roku's one tab: Home, Select and an app reach it at its ECP port
            screens.click("Okay");
            screens.front().onBackPressed();
            screens.follow();
            screens.click("Done");
            assertEquals(1, Collections.frequency(screens.texts(), roku.address()));
            View pad = screens.front().getWindow().getDecorView();
            screens.click(pad.findViewWithTag("Home"));
            screens.click(pad.findViewWithTag("Select"));
            screens.click("Netflix");
            // each key goes out on a worker thread of its own
            Set<String> expected = new TreeSet<>(Arrays.asList("keypress/Home", "keypress/Select", "launch/12"));
            for (long end = System.currentTimeMillis() + 5000; !expected.equals(new TreeSet<>(roku.received())) && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
            }
            assertEquals(expected, new TreeSet<>(roku.received()));
        } finally {
            roku.stop();
        }
    }

    /** Opened off the Wi-Fi, the step says so; once on the Wi-Fi, Retry looks again and finds the Roku. */
    @Test
    public void retryOnceOnTheWifiFindsTheRoku() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        RokuDevice roku = RokuDevice.start("Den Roku");
        try {
            SetupScreens screens = rokuStep(roku);
            assertTrue(screens.texts().contains("Connect to Wi-Fi to find your Roku player."));

            // the phone joins the Wi-Fi, then Retry looks for the Roku there
            joinWifi();
            shadowOf(screens.front()).clickMenuItem(ViewIds.menu_retry);
            screens.waitFor("Den Roku");
        } finally {
            roku.stop();
        }
    }

    /** The phone is on the home Wi-Fi, HomeNet. */
    private static void joinWifi() {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("HomeNet");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(home);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The app's SSDP search is pointed at the Roku on the loopback interface; setup of a control-only room picks a Roku and goes to its step. */
    private static SetupScreens rokuStep(RokuDevice roku) throws Exception {
        Settings2.set(AppSettings.SSDP_ADDRESS, roku.ssdpAddress());
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (nif.isLoopback()) Settings2.set(AppSettings.LAN_INTERFACE, nif.getName());
        }

        SetupScreens screens = new SetupScreens();
        screens.deviceTypesOfControlOnlyRoom();
        screens.click("Streaming player");
        screens.click("Roku");
        screens.click("Next");
        return screens;
    }
}
