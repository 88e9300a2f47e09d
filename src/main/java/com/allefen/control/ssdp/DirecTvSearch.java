/*
 * Finds devices by sending one SSDP search for the given target and collecting replies for about
 * five seconds. Only replies containing "DIRECTV" in exactly that case are parsed, and each one
 * yields at most one SsdpResponse. SsdpSocket does the sending and receiving. The collected list
 * goes to the callback when the search ends, whether it finished or failed.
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

public class DirecTvSearch implements SearchStrategy {

    private static final String TAG = DirecTvSearch.class.getName();

    @Override
    public void search(String st, AsyncCallback callback) {

        SsdpSearchMessage message = new SsdpSearchMessage(st);
        Logger2.debug(TAG, "\nSSDP Search Message:\n" + message.toString());

        List<SsdpResponse> devices = new ArrayList<SsdpResponse>();

        try {
            InetAddress address = NetworkAddresses.getLocalInetAddress();
            if (address != null) {
                // The deadline is an absolute time compared by subtraction. A receive that is
                // still blocked when it passes can stretch the search by up to the socket's
                // receive timeout.
                long end = System.currentTimeMillis() + 5000; // 5 seconds
                SsdpSocket ssdpSocket = new SsdpSocket(address);
                ssdpSocket.send(message.toString());
                while (System.currentTimeMillis() - end < 0) {
                    // receive returns null on a timeout or an error, so the loop only checks the
                    // deadline again.
                    DatagramPacket packet = ssdpSocket.receive();
                    if (packet != null) {
                        String strPacket = new String(packet.getData());
                        Logger2.debug(TAG, strPacket);
                        if (strPacket.contains("DIRECTV")) {
                            String[] lines = strPacket.split("\n");
                            SsdpResponse response  = null;
                            for (String line : lines) {
                                // Header names here are case-sensitive, so "LOCATION:" is not
                                // matched. substring(9) drops "Location:", and trim removes spaces
                                // and the "\r" left by splitting on "\n". A later Location line
                                // replaces the response built so far.
                                if (line.startsWith("Location:")) {
                                    Logger2.debug(TAG, " ######### "+line);
                                    response = new SsdpResponse(line.substring(9).trim());
                                } else if (line.startsWith("Server:")) {
                                    if (response != null)
                                        response.setServer(line.substring(8).trim());
                                } else if (line.startsWith("ST:")) {
                                    if (response != null)
                                        response.setSearchTarget(line.substring(4).trim());
                                } else if (line.startsWith("USN:")) {
                                    if (response != null)
                                        response.setUsn(line.substring(5).trim());
                                }
                            }
                            // A matching packet with no Location line adds nothing.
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
                // This runs after the try or the catch, so the callback gets whatever was
                // collected, possibly an empty list, always flagged true.
                callback.complete(true, devices, "msg");
            }
        }
    }
}
