/*
 * Runs an SSDP search for the given target for four seconds. It keeps only replies whose text
 * contains "samsung" in any case. Each kept packet is scanned line by line into at most one
 * SsdpResponse, keyed on its location header. SsdpSocket handles the network exchange. The list is
 * handed to the callback from the finally block, after a normal finish or an I/O failure.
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

public class SamsungSearch implements SearchStrategy {

    private static final String TAG = SamsungSearch.class.getName();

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
                    // null means a timeout or a receive error, so the loop just checks the
                    // deadline again.
                    DatagramPacket packet = ssdpSocket.receive();
                    if (packet != null) {
                        // Lowercasing makes the vendor check and header names case-insensitive,
                        // but stores every parsed value except the location URL in lowercase.
                        String rawPacket = new String(packet.getData());
                        String strPacket = rawPacket.toLowerCase(Locale.US);
                        if (strPacket.contains("samsung")) {
                            String[] lines = rawPacket.split("\n");
                            SsdpResponse response  = null;
                            for (String rawLine : lines) {
                                String aline = rawLine.toLowerCase(Locale.US);
                                if (aline.startsWith("location:")) {
                                    Logger2.debug(TAG, " ######### "+aline);
                                    // The location is cut from the raw line so the URL keeps its
                                    // case. A later location line replaces the response built so
                                    // far.
                                    response = new SsdpResponse(rawLine.substring(9).trim());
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
                            // Packets without a location line add nothing, and duplicate replies
                            // add duplicate entries.
                            if (response != null) {
                                devices.add(response);
                                Logger2.debug(TAG, " SSDP Response:\n "+response.toString());
                            }
                        }
                    }
                }
                ssdpSocket.socket.close();
            }
        }  catch (IOException e) {
            Logger2.error(TAG, TAG, e);
        } finally {
            if (callback != null) {
                // The callback gets true even when the list is empty.
                callback.complete(true, devices, "msg");
            }
        }
    }
}
