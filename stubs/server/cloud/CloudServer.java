package cloud;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's cloud: its REST API (guide, lineups, IR codes, users and reminders,
 * ribbons, search, voice actions, the ads waterfall, A/B cells, backup, app version, DVR, VOD and
 * video links) and the Kinesis PutRecord endpoint of its analytics stream. A small HTTP server on a
 * free loopback port, answering from its own data set (CloudData) and keeping what it is sent
 * (CloudStore).
 *
 * <pre>
 * CloudServer server = CloudServer.start();   // http://127.0.0.1:PORT, see url()
 * server.pointApp();                          // CLOUD_URL (what SERVER_ENV.getUrl() reads), IMAGE_URL,
 *                                             // VIDEO_LINKS_URL, DEVICES_URL, KINESIS_URL, VAST_URL and YOUTUBE_URL to url(),
 *                                             // then PeelCloud.reset()
 * server.stop();
 * </pre>
 */
public class CloudServer {

    private static final String TAG = CloudServer.class.getName();

    static final Gson GSON = new Gson();

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    public final CloudStore store = new CloudStore();

    private CloudServer(HttpServer http) {
        this.http = http;
        new EpgRoutes(store).register(this);
        new IrRoutes().register(this);
        new UserRoutes(store).register(this);
        new ServiceRoutes(store).register(this);
        new YouTubeRoutes().register(this);
        route("GET", "/(images|logos|teams|banners|skins|avatars)/[^/]+", new ImageHandler());
    }

    /** one grey pixel */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGNoAAAAggCBd81ytgAAAABJRU5ErkJggg==");

    /**
     * The pictures the answers link to (posters, logos, banners, skins, avatars): a grey pixel.
     */
    static final class ImageHandler implements Handler {
        @Override
        public Reply handle(Request request) {
            return Reply.content("image/png", PNG);
        }
    }

    /**
     * Starts a server on a free port of the loopback address.
     */
    public static CloudServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CloudServer server = new CloudServer(http);
        http.createContext("/", new Dispatcher(server));
        http.start();
        return server;
    }

    /**
     * The base URL, without a trailing slash.
     */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Points the app's cloud settings (API, images, video links, devices, analytics, video ads) at this server
     * and drops the clients built on the old ones.
     */
    public void pointApp() {
        Settings2.set(AppSettings.CLOUD_URL, url());
        Settings2.set(AppSettings.IMAGE_URL, url());
        Settings2.set(AppSettings.VIDEO_LINKS_URL, url());
        Settings2.set(AppSettings.DEVICES_URL, url());
        Settings2.set(AppSettings.KINESIS_URL, url());
        Settings2.set(AppSettings.VAST_URL, url());
        Settings2.set(AppSettings.YOUTUBE_URL, url());
        PeelCloud.reset();
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The records the analytics stream got, in order of arrival.
     */
    public List<JsonObject> records(String streamName) {
        return store.records(streamName);
    }

    /**
     * The reminders the user set, by reminder id.
     */
    public Map<String, JsonObject> reminders(String userId) {
        synchronized (store) {
            return new LinkedHashMap<>(store.remindersOf(userId));
        }
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pattern), handler));
    }

    interface Handler {
        Reply handle(Request request);
    }

    /** the partner client ids the cloud knows, and their secrets */
    private static final String[][] PARTNERS = {{"YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET"}};

    /**
     * A handler reached only with a valid partner signature: "Partner CLIENT_ID:SIGNATURE", the
     * Base64 HMAC-SHA256 with the client's secret of method, path, Date and Content-Type by lines.
     */
    static Handler signed(Handler handler) {
        return new SignedHandler(handler);
    }

    static final class SignedHandler implements Handler {
        private final Handler handler;

        SignedHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        public Reply handle(Request request) {
            String auth = request.header("Authorization");
            for (String[] partner : PARTNERS) {
                String toSign = request.method + "\n" + request.exchange.getRequestURI().getRawPath() + "\n"
                        + nonNull(request.header("Date")) + "\n" + nonNull(request.header("Content-Type"));
                if (("Partner " + partner[0] + ":" + hmac(partner[1], toSign)).equals(auth))
                    return handler.handle(request);
            }
            return Reply.error(401, "bad partner signature");
        }

        private static String nonNull(String value) {
            return value == null ? "" : value;
        }

        private static String hmac(String secret, String text) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /**
     * One request: path groups, decoded query, headers and body.
     */
    static final class Request {
        final String method;
        final Matcher path;
        final Map<String, String> query;
        final HttpExchange exchange;
        final String body;

        Request(String method, Matcher path, Map<String, String> query, HttpExchange exchange, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.exchange = exchange;
            this.body = body;
        }

        String path(int group) {
            try {
                return URLDecoder.decode(path.group(group), "UTF-8");
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }

        String query(String name) {
            return query.get(name);
        }

        int query(String name, int fallback) {
            String value = query.get(name);
            return value == null ? fallback : Integer.parseInt(value);
        }

        /**
         * This server's URL as the client reached it, for the links in answers.
         */
        String base() {
            return "http://" + header("Host");
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        <T> T body(Class<T> type) {
            return GSON.fromJson(body, type);
        }

        /**
         * The fields of a form body.
         */
        Map<String, String> form() {
            return parseQuery(body);
        }
    }

    static final class Reply {
        final int status;
        final String body;
        final String cacheControl;
        String contentType = "application/json; charset=utf-8";
        byte[] bytes;

        Reply(int status, String body, String cacheControl) {
            this.status = status;
            this.body = body;
            this.cacheControl = cacheControl;
        }

        static Reply content(String contentType, byte[] bytes) {
            Reply reply = new Reply(200, null, "max-age=86400");
            reply.contentType = contentType;
            reply.bytes = bytes;
            return reply;
        }

        static Reply json(Object value) {
            return new Reply(200, value instanceof JsonElement ? value.toString() : GSON.toJson(value), null);
        }

        static Reply cacheable(Object value, int seconds) {
            return new Reply(200, GSON.toJson(value), "max-age=" + seconds);
        }

        static Reply empty() {
            return new Reply(204, null, null);
        }

        static Reply error(int status, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("error", message);
            return new Reply(status, error.toString(), null);
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty())
            return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                query.put(key, value);
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return query;
    }

    static final class Dispatcher implements HttpHandler {
        private final CloudServer server;

        Dispatcher(CloudServer server) {
            this.server = server;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            Reply reply;
            try {
                reply = dispatch(exchange);
            } catch (RuntimeException e) {
                System.err.println(TAG + ": " + exchange.getRequestURI() + ": " + e);
                reply = Reply.error(400, String.valueOf(e));
            }
            byte[] bytes = reply.bytes != null ? reply.bytes
                    : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.getResponseHeaders().set("Cache-Control", reply.cacheControl == null ? "no-store" : reply.cacheControl);
            exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        }

        private Reply dispatch(HttpExchange exchange) throws IOException {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            String body = read(exchange.getRequestBody());
            boolean pathFound = false;
            for (Route route : server.routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (matcher.matches()) {
                    pathFound = true;
                    if (route.method.equals(method)) {
                        return route.handler.handle(new Request(method, matcher,
                                parseQuery(exchange.getRequestURI().getRawQuery()), exchange, body));
                    }
                }
            }
            // a call the stand-in doesn't serve shows in the run's output
            System.err.println(TAG + ": no route for " + method + " " + path);
            return pathFound ? Reply.error(405, method + " " + path) : Reply.error(404, path);
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    static <T> List<T> page(List<T> items, int offset, int limit) {
        if (offset >= items.size())
            return Collections.emptyList();
        return new ArrayList<>(items.subList(offset, Math.min(items.size(), offset + limit)));
    }
}
