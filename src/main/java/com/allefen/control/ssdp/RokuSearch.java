/*
 * Finds devices with an SSDP search, keeping replies for four seconds. A reply is kept only if it
 * mentions "roku" in any case and its location host matches the local address's text up to the
 * final digits. For each kept reply, the device description is fetched from the location URL and
 * its friendlyName is read. Each kept device therefore costs an HTTP request inside the receive
 * loop. The collected list goes to the callback from the finally block.
 */
package com.allefen.control.ssdp;

import android.util.Xml;

import com.allefen.control.util.NetworkAddresses;
import com.allefen.util.Logger2;
import com.allefen.util.AsyncCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RokuSearch implements SearchStrategy {

    private static final String TAG = RokuSearch.class.getName();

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
                while (System.currentTimeMillis() - end < 0) {
                    // null from receive means a timeout or an error, so only the deadline is
                    // rechecked.
                    DatagramPacket packet = ssdpSocket.receive();
                    if (packet != null) {
                        // Lowercased before the "roku" check, so the match ignores case and every
                        // parsed value except the location URL is lowercase.
                        String rawPacket = new String(packet.getData());
                        String strPacket = rawPacket.toLowerCase(Locale.US);
                        if (strPacket.contains("roku")) {
                            // The raw text is split, not the lowercased copy, so the location
                            // keeps its case for URL parsing.
                            String[] lines = rawPacket.split("\n");
                            SsdpResponse response  = null;
                            for (String rawLine : lines) {
                                String aline = rawLine.toLowerCase(Locale.US);
                                if (aline.startsWith("location:")) {
                                    // This logs the lowercased line, not the original.
                                    Logger2.debug(TAG, " ######### "+aline);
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
                            if (response != null) {
                                // A malformed location throws MalformedURLException, which is an
                                // IOException. That ends the whole search through the catch below,
                                // and the callback still gets the devices found so far.
                                URL url = new URL(response.getLocation());
                                //Check the localDevicePartialIp and rokuDevicePartialIp for validate the roku device location
                                final String localDevicePartialIp = address.getHostAddress().replaceFirst("\\d+$","");
                                final String rokuDevicePartialIp = url.getHost().replaceFirst("\\d+$","");
                                Logger2.info(TAG, "#### Roku ip validation localDevicePartialIp "+localDevicePartialIp+"..rokuDevicePartialIp."+rokuDevicePartialIp);
                                if(localDevicePartialIp.equals(rokuDevicePartialIp)) {
                                    // This blocking HTTP fetch uses up time from the four-second
                                    // window.
                                    String friendlyName = fetchFriendlyName(response.getLocation());
                                    if(friendlyName!=null) {
                                        response.setFriendlyName(friendlyName);
                                    } else {
                                        // An empty name means no friendlyName could be read, so
                                        // the field is never left null for an added device.
                                        response.setFriendlyName("");
                                    }
                                    devices.add(response);
                                } else {
                                    Logger2.debug(TAG, " Local device Ip is not matched with roku Ip");
                                }
                                // The response is logged whether or not it was added.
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
                callback.complete(true, devices, "msg");
            }
        }
    }

    /**
     * Downloads the XML at url and pull-parses it. It returns the text of the last element named
     * friendlyName, matched in any case. It returns null if no such element is reached or the
     * fetch fails before one is read.
     */
    public String fetchFriendlyName(String url) {
        String data = null;
        InputStream is = null;
        try {
            URL obj = new URL(url);
            URLConnection conn = obj.openConnection();
            is = conn.getInputStream();
            XmlPullParser  xmlParser = Xml.newPullParser();
            // A null encoding lets the parser detect the document's encoding itself.
            xmlParser.setInput( is, null);
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String xmlTag = xmlParser.getName();
                        if (xmlTag.equalsIgnoreCase("friendlyName")) {
                                // nextText reads the element's text and leaves the parser on its
                                // end tag, so the next() below moves past it. A later friendlyName
                                // element overwrites data.
                                data = xmlParser.nextText();
                        }
                        break;
                    default:
                        break;
                }
                    eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            Logger2.error(TAG, TAG , e);
        } catch (IOException e) {
            Logger2.error(TAG, TAG , e);
        } finally {
            // The stream is closed only if opening succeeded. A failure to close is logged and
            // does not change the returned value.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Logger2.error(TAG, TAG , e);
                }
            }
            // any other failure is swallowed and the name read so far is returned
            return data;
        }
    }
}
