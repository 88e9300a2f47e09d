/*
 * Runs an SSDP search for the given target and, for four seconds, turns every reply that has a
 * location header into an SsdpResponse, with no vendor filter. SsdpSocket sends the query and
 * hands back packets one at a time. Each packet is split into lines and scanned once. The list
 * reaches the callback from the finally block, so it is delivered after success and after an I/O
 * failure alike.
 */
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
                // A receive still blocked when this deadline passes can extend the search by up to
                // the socket's four-second timeout.
                long end = System.currentTimeMillis() + 4000; // 4 seconds
                SsdpSocket ssdpSocket = new SsdpSocket(address);
                ssdpSocket.send(message.toString());
                while (System.currentTimeMillis() - end < 0) {
                    // null means a timeout or a receive error, and the loop then rechecks the
                    // deadline.
                    DatagramPacket packet = ssdpSocket.receive();
                    if (packet != null) {
                        // The whole receive buffer is decoded with the platform default charset.
                        String strPacket = new String(packet.getData());
                        // Header names are matched in lowercase, so they match in any case, while
                        // stored values keep their original case.
                        String[] lines = strPacket.split("\n");

                        SsdpResponse response  = null;
                        for (String aline : lines) {
                            String lowerLine = aline.toLowerCase(Locale.US);
                            if (lowerLine.startsWith("location:")) {
                                Logger2.debug(TAG, " ######### "+aline);
                                // substring(9) skips the nine characters of "location:"; trim
                                // removes any spaces and the "\r" left by splitting on "\n". Lines
                                // before the first location are ignored because response is still null.
                                response = new SsdpResponse(aline.substring(9).trim());
                            } else if (lowerLine.startsWith("server:")) {
                                // substring(8) drops the seven characters of "server:" plus the
                                // one after them.
                                if (response != null)
                                    response.setServer(aline.substring(8).trim());
                            } else if (lowerLine.startsWith("st:")) {
                                if (response != null)
                                    response.setSearchTarget(aline.substring(4).trim());
                            } else if (lowerLine.startsWith("usn:")) {
                                if (response != null)
                                    response.setUsn(aline.substring(5).trim());
                            }
                        }
                        // Each packet with a location adds one entry, so a device that answers
                        // twice is listed twice.
                        if (response != null) {
                            devices.add(response);
                            Logger2.debug(TAG, " SSDP Response:\n "+response.toString());
                        }
                    }
                }
                ssdpSocket.socket.close();
            }

        }  catch (IOException e) {
            Logger2.error(TAG, TAG, e);
        } finally {
            if (callback != null) {
                // An empty list is still reported as success.
                callback.complete(true, devices, "msg");
            }
        }
    }
}
