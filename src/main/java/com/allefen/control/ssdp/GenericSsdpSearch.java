package com.allefen.control.ssdp;

import com.allefen.control.util.NetworkAddresses;
import com.allefen.util.Logger2;
import com.allefen.util.AsyncCallback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Accepts any SSDP reply, with no vendor filter.
 */
public class GenericSsdpSearch implements SearchStrategy {

    private static final String TAG = GenericSsdpSearch.class.getName();

    @Override
    public void search(String st, AsyncCallback callback) {

        SsdpSearchMessage message = new SsdpSearchMessage(st);
        Logger2.debug(TAG, "\nSSDP Search Message:\n" + message.toString());

        List<SsdpResponse> devices = new ArrayList<SsdpResponse>();

        try {
            InetAddress address = NetworkAddresses.getLocalInetAddress();
            if (address != null) {
                long end = System.currentTimeMillis() + 4000; // 4 seconds
                SsdpSocket ssdpSocket = new SsdpSocket(address);
                ssdpSocket.send(message.toString());
                // Each receive may block up to the four-second socket timeout, so the loop can
                // overrun this deadline by that much.
                while (System.currentTimeMillis() - end < 0) {
                    DatagramPacket packet = ssdpSocket.receive();
                    if (packet != null) {
                        String strPacket = new String(packet.getData());
                        // Lowercasing lets header names match in any case, but every stored value,
                        // including the location URL, ends up lowercase.
                        String[] lines = strPacket.toLowerCase(Locale.US).split("\n");

                        SsdpResponse response  = null;
                        for (String aline : lines) {
                            if (aline.startsWith("location:")) {
                                Logger2.debug(TAG, " ######### "+aline);
                                // substring(10) skips the ten characters of "location: "; trim
                                // removes the "\r" left by splitting on "\n". Lines before the
                                // first location are ignored because response is still null.
                                response = new SsdpResponse(aline.substring(10).trim());
                            } else if (aline.startsWith("server:")) {
                                if (response != null)
                                    response.setServer(aline.substring(8).trim());
                            } else if (aline.startsWith("st:")) {
                                if (response != null)
                                    response.setSearchTarget(aline.substring(4).trim());
                            } else if (aline.startsWith("usn:")) {
                                if (response != null)
                                    response.setUsn(aline.substring(5).trim());
                            }
                        }
                        if (response != null) {
                            devices.add(response);
                            Logger2.debug(TAG, " SSDP Response:\n "+response.toString());
                        }
                    }
                }
            }

        }  catch (IOException e) {
            Logger2.error(TAG, TAG, e);
        } finally {
            if (callback != null) {
                // Always reports success, even after an IOException, with the devices gathered so
                // far.
                callback.complete(true, devices, "msg");
            }
        }
    }
}
