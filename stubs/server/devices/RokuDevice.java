package devices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for a Roku player on the LAN, on a loopback address of its own (127.0.0.x): it answers
 * SSDP searches for "roku:ecp" (or ssdp:all) on a UDP port, serves its device description, and takes
 * External Control Protocol requests over HTTP on port 8060, as a Roku does (POST /keypress/KEY,
 * POST /launch/APP, GET /query/apps), keeping every key press and launch it gets.
 *
 * <pre>
 * RokuDevice roku = RokuDevice.start("Living Room Roku");
 * ...   // point the SSDP_ADDRESS setting at roku.ssdpAddress(), LAN_INTERFACE at the loopback one
 * roku.stop();
 * </pre>
 */
public class RokuDevice {

    /** The port a Roku answers ECP on. */
    public static final int ECP_PORT = 8060;

    private static final String[][] APPS = {{"12", "Netflix"}, {"837", "YouTube"}, {"2285", "Hulu"}};

    private final String friendlyName;
    private final DatagramSocket ssdp;
    private final HttpServer http;
    private final List<String> received = new ArrayList<>();

    private RokuDevice(String friendlyName, DatagramSocket ssdp, HttpServer http) {
        this.friendlyName = friendlyName;
        this.ssdp = ssdp;
        this.http = http;
    }

    public static RokuDevice start(String friendlyName) throws IOException {
        // Linux routes all of 127.0.0.0/8 to lo: each Roku takes the first of 127.0.0.2..254 whose port
        // 8060 is free, starting from an offset of this process's own, so that two Rokus or two test
        // forks don't clash.
        int offset = (int) (ProcessHandle.current().pid() % 253);
        HttpServer http = null;
        for (int i = 0; http == null; i++) {
            InetAddress own = InetAddress.getByAddress(new byte[] {127, 0, 0, (byte) (2 + (offset + i) % 253)});
            try {
                http = HttpServer.create(new InetSocketAddress(own, ECP_PORT), 0);
            } catch (BindException e) {
                if (i == 252) throw e;
            }
        }
        DatagramSocket ssdp = new DatagramSocket(new InetSocketAddress(http.getAddress().getAddress(), 0));
        final RokuDevice roku = new RokuDevice(friendlyName, ssdp, http);
        http.createContext("/", new EcpHandler(roku));
        http.start();
        Thread responder = new Thread(new SsdpResponder(roku), "roku-ssdp");
        responder.setDaemon(true);
        responder.start();
        return roku;
    }

    /** Where SSDP searches reach this device, as "host:port". */
    public String ssdpAddress() {
        return address() + ":" + ssdp.getLocalPort();
    }

    /** This device's own loopback address, as the app saves it. */
    public String address() {
        return http.getAddress().getAddress().getHostAddress();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** The ECP requests received, as "keypress/KEY" or "launch/APP", in order. */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    private synchronized void keep(String request) {
        received.add(request);
    }

    private String searchReply() {
        return "HTTP/1.1 200 OK\r\n"
                + "Cache-Control: max-age=3600\r\n"
                + "ST: roku:ecp\r\n"
                + "Location: http://" + address() + ":" + httpPort() + "/\r\n"
                + "USN: uuid:roku:ecp:STANDIN0001\r\n"
                + "Server: Roku UPnP/1.0 MiniUPnPd/1.4\r\n"
                + "\r\n";
    }

    private String description() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n"
                + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device>"
                + "<deviceType>urn:roku-com:device:player:1-0</deviceType>"
                + "<friendlyName>" + friendlyName + "</friendlyName>"
                + "<manufacturer>Roku</manufacturer><serialNumber>STANDIN0001</serialNumber>"
                + "</device></root>";
    }

    private String apps() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<apps>");
        for (String[] app : APPS) {
            sb.append("<app id=\"").append(app[0]).append("\">").append(app[1]).append("</app>");
        }
        return sb.append("</apps>").toString();
    }

    /** Answers M-SEARCH requests for this kind of device. */
    static final class SsdpResponder implements Runnable {
        final RokuDevice roku;

        SsdpResponder(RokuDevice roku) {
            this.roku = roku;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (!roku.ssdp.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    roku.ssdp.receive(packet);
                    String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).toLowerCase(Locale.US);
                    if (request.startsWith("m-search") && (request.contains("st:roku:ecp") || request.contains("ssdp:all"))) {
                        byte[] reply = roku.searchReply().getBytes(StandardCharsets.UTF_8);
                        roku.ssdp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    }
                } catch (SocketException e) {
                    return;
                } catch (IOException e) {
                    // a bad packet: keep listening
                }
            }
        }
    }

    /** The ECP and description requests. */
    static final class EcpHandler implements HttpHandler {
        final RokuDevice roku;

        EcpHandler(RokuDevice roku) {
            this.roku = roku;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            int status = 200;
            String body = "";
            if ("GET".equals(method) && "/".equals(path)) {
                body = roku.description();
            } else if ("GET".equals(method) && "/query/apps".equals(path)) {
                body = roku.apps();
            } else if ("POST".equals(method) && path.matches("/keypress/[^/]+")) {
                roku.keep(path.substring(1));
            } else if ("POST".equals(method) && path.matches("/launch/\\d+")) {
                String id = path.substring("/launch/".length());
                status = 404;
                for (String[] app : APPS) {
                    if (app[0].equals(id)) status = 200;
                }
                if (status == 200) roku.keep(path.substring(1));
            } else {
                status = 404;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
            exchange.close();
        }
    }
}
