package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.control.ssdp.SsdpResponse;
import com.allefen.control.ssdp.SsdpSearchFactory;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AwaitedCallback;
import com.allefen.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.NetworkInterface;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import devices.RokuDevice;
import tv.peel.app.AppFixture;

/**
 * A Roku found on the network (SSDP) and added as the Roku setup adds it: its tab on the pad
 * shows its keys and apps, which reach the Roku stand-in as ECP key presses and a launch.
 */
public class ControlPadRokuTest extends PadTestBase {

    @Test
    public void rokuKeysFromThePadReachTheRoku() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        RokuDevice roku = RokuDevice.start("Den Roku");
        try {
            Settings2.set(AppSettings.SSDP_ADDRESS, roku.ssdpAddress());
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback()) Settings2.set(AppSettings.LAN_INTERFACE, nif.getName());
            }
            AwaitedCallback<List<SsdpResponse>> found = new AwaitedCallback<>();
            SsdpSearchFactory.create(8).search("ST:roku:ecp", found);
            SsdpResponse response = found.await(10).get(0);
            Device2 device = Device2.create(1, 6, "Roku", true, response.getIp(), new URL(response.getLocation()).getPort(),
                    null, "Roku", "");
            // as RokuSetupFragment.addDeviceToRoom adds it, with the room's TV for the volume
            RoomControl room = ControlManager.instance.getCurrentRoom();
            ActivityControl watchRoku = DeviceUtils.getActivityFor(room, DeviceUtils.getDeviceTypeName(RuntimeEnvironment.getApplication(), 6));
            watchRoku.addDevice(device, null, new Integer[] {1});
            for (Device2 d : ControlManager.getRoomDevices(room)) {
                if (d.getData().getDeviceType() == 1) watchRoku.addDevice(d, null, new Integer[] {0});
            }
            AppFixture.settle();

            openPadFromStart();
            // the Roku's tab (named by its address) shows its keys and its apps
            press((View) text(roku.address()).getParent());
            press(key("Select"));
            press(key("Home"));
            press((View) text("Netflix").getParent());
            Set<String> expected = new TreeSet<>(Arrays.asList("keypress/Select", "keypress/Home", "launch/12"));
            long end = System.currentTimeMillis() + 5000;
            while (!expected.equals(new TreeSet<>(roku.received())) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
            assertEquals(expected, new TreeSet<>(roku.received()));
            assertEquals(0, sent().size());
        } finally {
            roku.stop();
        }
    }
}
