/*
 * Wraps a multicast UDP socket bound to one local address for an SSDP exchange. The constructor
 * reads the target address from settings and prepares the socket. send transmits a query to that
 * target, and receive returns replies one at a time. Callers close the socket themselves through
 * the package-visible field.
 */
package com.allefen.control.ssdp;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketAddress;

public class SsdpSocket {

    private static final String TAG = SsdpSocket.class.getName();

    MulticastSocket socket;
    SocketAddress groupAddress;

    public SsdpSocket(InetAddress address) throws IOException {
        Logger2.debug(TAG, "Local address: " + address.getHostAddress());
        // The search address ("host:port") comes from settings: the standard SSDP multicast group
        // and port, or a device's own address.
        String ssdpAddress = Settings2.get(AppSettings.SSDP_ADDRESS);
        int colon = ssdpAddress.lastIndexOf(':');
        groupAddress = new InetSocketAddress(ssdpAddress.substring(0, colon), Integer.parseInt(ssdpAddress.substring(colon + 1)));
        // Port 0 takes a free ephemeral port on the local address, and replies to the query arrive
        // there.
        socket = new MulticastSocket(new InetSocketAddress(address, 0));
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(address);
            // Only a multicast target is joined; a unicast target is simply sent to.
            if (((InetSocketAddress) groupAddress).getAddress().isMulticastAddress())
                socket.joinGroup(groupAddress, networkInterface);
            // Each receive call then waits at most four seconds before throwing a timeout.
            socket.setSoTimeout(4000);
        } catch (IOException | RuntimeException e) {
            // The socket is closed before rethrowing, so a failed setup leaves no socket open.
            socket.close();
            throw e;
        }
    }

    public void send(String message) {
        try {
            DatagramPacket dp = new DatagramPacket(
                    message.getBytes(), message.length(), groupAddress);
            socket.send(dp);
        } catch (IOException e) {
            Logger2.error(TAG, "SSDP send error");
        }
    }

    public DatagramPacket receive() {
        DatagramPacket dp = null;
        try {
            // Each call uses a fresh 1024-byte buffer, and longer datagrams are cut to that size.
            byte[] buffer = new byte[1024];
            dp = new DatagramPacket(buffer, buffer.length);
            socket.receive(dp);
        } catch (IOException e) {
            // includes receive timeouts
            Logger2.error(TAG, "SSDP dp receive error");
            // null is the signal callers test for a timeout or an error.
            dp = null;
        }
        return dp;
    }

}
