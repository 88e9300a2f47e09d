package com.allefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.common.CountryCode;
import com.allefen.control.devices.IpControl;
import com.allefen.control.ssdp.SsdpResponse;
import com.allefen.control.ssdp.SsdpSearchFactory;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import devices.RokuDevice;
import devices.SonyTv;

/** Wi-Fi devices on loopback: a Roku found by SSDP takes ECP keys, a Sony TV takes IRCC codes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkDeviceTest {

    @Before
    public void setUp() throws Exception {
        Settings2.set(AppSettings.APP_CONTEXT, RuntimeEnvironment.getApplication());
        Settings2.set(AppSettings.TEST_MODE, true);
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.US);
        ActivityIrTest.loadControls();
    }

    @After
    public void tearDown() {
        ControlManager.reset();
    }

    /** Completes with the SSDP search result. */
    static final class Found extends AsyncCallback<List<SsdpResponse>> {
        List<SsdpResponse> devices;

        @Override
        public void complete(boolean success, List<SsdpResponse> result, String message) {
            devices = result;
        }
    }

    private static <T> T await(java.util.concurrent.Callable<T> poll, T expected) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!expected.equals(poll.call()) && System.currentTimeMillis() < end) Thread.sleep(20);
        return poll.call();
    }

    @Test
    public void rokuFoundBySsdpTakesKeysAndLaunches() throws Exception {
        final RokuDevice roku = RokuDevice.start("Den Roku");
        try {
            Settings2.set(AppSettings.SSDP_ADDRESS, roku.ssdpAddress());
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback()) Settings2.set(AppSettings.LAN_INTERFACE, nif.getName());
            }
            Found found = new Found();
            SsdpSearchFactory.create(8).search("ST:roku:ecp", found);
            assertEquals(1, found.devices.size());
            SsdpResponse response = found.devices.get(0);
            assertEquals("Den Roku", response.getFriendlyName());

            // as the Roku setup builds it: category 1, the address and port it was found at
            int port = new URL(response.getLocation()).getPort();
            Device2 device = Device2.create(1, 6, "Roku", true, response.getIp(), port, null, "Roku", "");
            assertTrue(device.setState("Select"));
            assertTrue(device.setState("12"));

            // the two requests go out on separate worker threads
            Set<String> expected = new TreeSet<>(Arrays.asList("keypress/Select", "launch/12"));
            assertEquals(expected, await(() -> new TreeSet<>(roku.received()), expected));
        } finally {
            roku.stop();
            Settings2.clear(AppSettings.SSDP_ADDRESS);
            Settings2.clear(AppSettings.LAN_INTERFACE);
        }
    }

    @Test
    public void searchClosesItsSocket() throws Exception {
        try (DatagramSocket target = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
            Settings2.set(AppSettings.SSDP_ADDRESS, "127.0.0.1:" + target.getLocalPort());
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.isLoopback()) Settings2.set(AppSettings.LAN_INTERFACE, nif.getName());
            }
            SsdpSearchFactory.create(0).search("ST:ssdp:all", new Found());
            DatagramPacket search = new DatagramPacket(new byte[1024], 1024);
            target.receive(search);
            // the port the search sent from is free again
            new DatagramSocket(search.getSocketAddress()).close();
        } finally {
            Settings2.clear(AppSettings.SSDP_ADDRESS);
            Settings2.clear(AppSettings.LAN_INTERFACE);
        }
    }

    @Test
    public void sonyKeyGoesOutAsIrcc() throws Exception {
        final SonyTv tv = SonyTv.start();
        try {
            IpControl sony = new IpControl(1, "Sony", false, tv.address(), 0, "Bravia", "KDL");
            ActivityControl activity = ActivityControl.create("Watch Sony");
            activity.addDevice(sony, null, new Integer[] {1});
            activity.setState(2);

            assertTrue(activity.canSendUri(new URI("live://command/Home"), 151));

            List<String> expected = Collections.singletonList("AAAAAQAAAAEAAABgAw==");
            assertEquals(expected, await(tv::codes, expected));
        } finally {
            tv.stop();
        }
    }
}
