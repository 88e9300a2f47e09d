package devices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for a Sony TV's IP control on loopback: its IRCC SOAP service (POST /sony/IRCC with
 * the X_SendIRCC action). It keeps every IRCC code it is sent; a request without the action or a
 * code is refused with 500, as the TV does.
 *
 * <pre>
 * SonyTv tv = SonyTv.start();   // the device's address is tv.address()
 * tv.stop();
 * </pre>
 */
public class SonyTv {

    private static final Pattern CODE = Pattern.compile("<IRCCCode>([^<]+)</IRCCCode>");

    private final HttpServer http;
    private final List<String> codes = new ArrayList<>();

    private SonyTv(HttpServer http) {
        this.http = http;
    }

    public static SonyTv start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SonyTv tv = new SonyTv(http);
        http.createContext("/sony/IRCC", new IrccHandler(tv));
        http.start();
        return tv;
    }

    /** The TV's address on the LAN: "host:port". */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** The IRCC codes received, in order. */
    public synchronized List<String> codes() {
        return new ArrayList<>(codes);
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void keep(String code) {
        codes.add(code);
    }

    /** Takes X_SendIRCC requests. */
    static final class IrccHandler implements HttpHandler {
        final SonyTv tv;

        IrccHandler(SonyTv tv) {
            this.tv = tv;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
            String action = exchange.getRequestHeaders().getFirst("SOAPACTION");
            Matcher code = CODE.matcher(body.toString("UTF-8"));
            String reply;
            int status;
            if ("POST".equals(exchange.getRequestMethod()) && action != null && action.contains("urn:schemas-sony-com:service:IRCC:1#X_SendIRCC") && code.find()) {
                tv.keep(code.group(1));
                status = 200;
                reply = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" "
                        + "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>"
                        + "<u:X_SendIRCCResponse xmlns:u=\"urn:schemas-sony-com:service:IRCC:1\"></u:X_SendIRCCResponse>"
                        + "</s:Body></s:Envelope>";
            } else {
                status = 500;
                reply = "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                        + "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring></s:Fault>"
                        + "</s:Body></s:Envelope>";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
