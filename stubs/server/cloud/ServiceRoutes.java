package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cloud.CloudData.Provider;
import cloud.CloudData.Show;
import cloud.CloudData.Station;
import cloud.CloudServer.Reply;
import cloud.CloudServer.Request;

/**
 * Stands in for the cloud's side services: the ads waterfall of each ad slot and the app's own
 * campaigns, the video ad server's VAST answers, A/B test cells, the voice-query service, DVR
 * sign-in and recordings, the app-version check, the learned targets of the devices service, and the Kinesis PutRecord endpoint of the analytics stream (it keeps every record).
 */
final class ServiceRoutes {

    /** ad slot, then its providers: type, display type, priority, placement ids */
    private static final String[][][] WATERFALLS = {
            {{"INTERSTITIAL"}, {"FACEBOOK", "BANNER", "1", "fb-inter-1,fb-inter-2"}, {"DFP", "VIDEO", "2", "dfp-inter"}},
            {{"PREMIUM_TILE"}, {"DFP", "BANNER", "1", "dfp-tile"}, {"ADEX", "BANNER", "2", "adex-tile"}, {"DFP", "VIDEO", "3", "dfp-tile-video"}},
            {{"REMOTE_SKIN"}, {"PEEL", "REMOTE_SKIN", "1", "skin"}},
            {{"AUTO_TUNE_IN"}, {"PEEL", "BANNER", "1", "tunein"}},
            {{"PENCIL"}, {"ADEX_NATIVE", "BANNER", "1", "adex-pencil"}, {"DFP", "VIDEO", "2", "dfp-pencil-video"}},
            {{"VIDEO_WALL"}, {"DFP", "VIDEO", "1", "dfp-video"}}};
    private static final List<String> AD_COUNTRIES = Arrays.asList("US", "IN");

    /** test id, then the extras of each of its cells */
    private static final String[][] AB_TESTS = {
            {"waterfall", "{\"waterfallCellId\":1}", "{\"waterfallCellId\":2}"},
            {"debugtoast", "{}", "{\"debugToast\":true}"}};

    /** product id, lowest version code still allowed, latest version code */
    private static final long[][] VERSIONS = {{6, 1500000000L, 1611110718L}, {10, 1500000000L, 1611110718L}};

    /** provider, username, password of the DVR accounts */
    private static final String[][] DVR_ACCOUNTS = {{"skydish", "viewer", "secret"}};

    private static final Pattern CHANNEL_NUMBER = Pattern.compile(".*channel (\\d+).*");

    private final CloudStore store;

    ServiceRoutes(CloudStore store) {
        this.store = store;
    }

    void register(CloudServer server) {
        server.route("GET", "/ads/waterfall/([A-Z_]+)", this::waterfall);
        server.route("GET", "/ads/campaigns/autotunein", this::autoTuneIn);
        server.route("GET", "/ads/campaigns/premiumtile", this::premiumTile);
        server.route("GET", "/ads/campaigns/remoteskin", this::remoteSkin);
        server.route("GET", "/gampad/ads", this::vast);
        server.route("GET", "/abtest/(users|devices)/([^/]+)/cells", this::abTestCells);
        server.route("GET", "/nlp/action", this::nlpAction);
        server.route("POST", "/dvr/login", this::dvrLogin);
        server.route("POST", "/dvr/recordings", this::dvrRecording);
        server.route("GET", "/version/(\\d+)", this::appVersion);
        server.route("GET", "/track/(receive|view|click)", this::tracked);
        server.route("POST", "/targets/learned/([^/]+)", CloudServer.signed(this::targetLearned));
        server.route("POST", "/support/tickets", CloudServer.signed(this::supportTicket));
        server.route("POST", "/", this::putRecord);
    }

    // ---- ads

    private Reply waterfall(Request request) {
        JsonArray providers = new JsonArray();
        if (AD_COUNTRIES.contains(request.query("country"))) {
            for (String[][] waterfall : WATERFALLS) {
                if (!waterfall[0][0].equals(request.path(1)))
                    continue;
                for (int i = 1; i < waterfall.length; i++) {
                    JsonObject provider = new JsonObject();
                    provider.addProperty("id", waterfall[0][0].toLowerCase(Locale.US) + "-" + i);
                    provider.addProperty("providerType", waterfall[i][0]);
                    provider.addProperty("displayType", waterfall[i][1]);
                    provider.addProperty("priority", Integer.parseInt(waterfall[i][2]));
                    provider.add("placementIds", strings(waterfall[i][3].split(",")));
                    provider.addProperty("refreshInterval", 30);
                    provider.addProperty("size", "300,250");
                    providers.add(provider);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("adProviders", providers);
        reply.addProperty("waterfallRefreshInterval", 60);
        return Reply.json(reply);
    }

    /**
     * The stations that open with a sports show, for the two hours from the current hour.
     */
    private Reply autoTuneIn(Request request) {
        JsonArray callSigns = new JsonArray();
        for (Station station : CloudData.STATIONS) {
            if ("Sports".equals(CloudData.show(station.shows[0]).genre))
                callSigns.add(station.callsign);
        }
        long hour = System.currentTimeMillis() / EpgRoutes.HOUR * EpgRoutes.HOUR;
        JsonObject campaign = new JsonObject();
        campaign.add("callSigns", callSigns);
        campaign.addProperty("startTime", EpgRoutes.iso(hour));
        campaign.addProperty("endTime", EpgRoutes.iso(hour + 2 * EpgRoutes.HOUR));
        return Reply.json(campaign);
    }

    private Reply premiumTile(Request request) {
        boolean video = "VIDEO".equals(request.query("displayType"));
        JsonObject details = new JsonObject();
        details.addProperty("id", "tile-" + request.query("providerType") + "-" + request.query("displayType"));
        details.addProperty("size", video ? "640,360" : "300,250");
        details.addProperty("closeDelayDuration", video ? 5 : 0);
        details.addProperty("autoPlay", video);
        details.addProperty("sound", false);
        JsonObject tag = new JsonObject();
        tag.addProperty("key", "provider");
        tag.addProperty("value", request.query("providerType"));
        JsonArray tags = new JsonArray();
        tags.add(tag);
        JsonObject tile = new JsonObject();
        tile.add("adDetails", details);
        tile.add("customTags", tags);
        tile.addProperty("ppid", "ppid-" + request.query("userId"));
        return Reply.json(tile);
    }

    /**
     * A skin for the sports show, running for a week from now: its background and the images of
     * its buttons (tune in while the show is on, a reminder before, a call to action without a
     * show), and the landing page a click opens.
     */
    private Reply remoteSkin(Request request) {
        Show show = CloudData.show("sh2");
        JsonObject assets = new JsonObject();
        assets.addProperty("imageUrl", request.base() + "/skins/" + show.id + ".png");
        assets.addProperty("clickUrl", request.base() + "/skins/" + show.id + "/click");
        assets.addProperty("ctaUrl", request.base() + "/skins/" + show.id + "-cta.png");
        assets.addProperty("reminderUrl", request.base() + "/skins/" + show.id + "-reminder.png");
        assets.addProperty("tuneInUrl", request.base() + "/skins/" + show.id + "-tunein.png");
        JsonObject trackers = new JsonObject();
        trackers.add("receive", strings(request.base() + "/track/receive?u=" + request.query("userId")));
        trackers.add("view", strings(request.base() + "/track/view?u=" + request.query("userId")));
        trackers.add("clickList", strings(request.base() + "/track/click?u=" + request.query("userId")));
        JsonObject skin = new JsonObject();
        skin.addProperty("id", "skin-" + show.id);
        skin.addProperty("provider", "PEEL");
        skin.addProperty("showId", show.id);
        skin.addProperty("endDate", EpgRoutes.iso(System.currentTimeMillis() + 7 * 24 * EpgRoutes.HOUR));
        skin.add("assets", assets);
        skin.add("trackers", trackers);
        for (Map.Entry<String, com.google.gson.JsonElement> asset : assets.entrySet()) {
            skin.add(asset.getKey(), asset.getValue());
        }
        return Reply.json(skin);
    }

    /**
     * The video ad server's VAST answer for an ad tag: one linear ad for the ad unit of a premium
     * tile the cloud gave, an empty VAST (no fill) for any other.
     */
    private Reply vast(Request request) {
        String unit = request.query("iu");
        StringBuilder vast = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><VAST version=\"3.0\">");
        if (unit != null && unit.startsWith("tile-")) {
            String track = request.base() + "/track/";
            vast.append("<Ad id=\"").append(unit).append("\"><InLine><AdSystem>cloud</AdSystem><AdTitle>")
                    .append(CloudData.show("sh2").title).append("</AdTitle><Impression><![CDATA[").append(track)
                    .append("view?u=").append(unit).append("]]></Impression><Creatives><Creative><Linear>")
                    .append("<Duration>00:00:15</Duration><VideoClicks><ClickThrough><![CDATA[").append(request.base())
                    .append("/skins/sh2/click]]></ClickThrough><ClickTracking><![CDATA[").append(track).append("click?u=")
                    .append(unit).append("]]></ClickTracking></VideoClicks><MediaFiles><MediaFile delivery=\"progressive\"")
                    .append(" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA[").append(request.base())
                    .append("/videos/").append(unit).append("/360.mp4]]></MediaFile></MediaFiles></Linear></Creative>")
                    .append("</Creatives></InLine></Ad>");
        }
        return Reply.content("application/xml", vast.append("</VAST>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The campaign's tracking pixels; counted per kind.
     */
    private Reply tracked(Request request) {
        synchronized (store) {
            Integer count = store.tracked.get(request.path(1));
            store.tracked.put(request.path(1), count == null ? 1 : count + 1);
        }
        return Reply.empty();
    }

    // ---- A/B tests

    /**
     * One cell of each test, picked by the user or device id; none outside the ad countries.
     * Answers may be cached for a minute.
     */
    private Reply abTestCells(Request request) {
        JsonArray cells = new JsonArray();
        if (AD_COUNTRIES.contains(request.query("country"))) {
            String id = request.path(2);
            for (String[] test : AB_TESTS) {
                int cell = Math.abs((id + test[0]).hashCode() % (test.length - 1));
                JsonObject json = new JsonObject();
                json.addProperty("testId", test[0]);
                json.addProperty("cellId", Integer.toString(cell + 1));
                json.addProperty("cellName", test[0] + "-" + (char) ('A' + cell));
                json.addProperty("extras", test[cell + 1]);
                cells.add(json);
            }
        }
        return Reply.cacheable(cells, 60);
    }

    // ---- voice

    /**
     * Reads an English query: previous channel, a channel number, a station or show to watch,
     * a volume, mute or power command, stop, a search; anything else is a fuzzy search.
     */
    private Reply nlpAction(Request request) {
        String query = request.query("q").toLowerCase(Locale.US).trim();
        Provider provider = CloudData.provider(request.query("lineupId"));
        JsonObject parameters = new JsonObject();
        String intent = "FUZZY_SEARCH";
        Matcher number = CHANNEL_NUMBER.matcher(query);
        if (query.contains("previous channel") || query.equals("go back")) {
            intent = "PREVIOUS_CHANNEL";
        } else if (number.matches()) {
            intent = "TUNE_IN";
            parameters.addProperty("channelNumber", number.group(1));
        } else if (query.contains("volume up") || query.contains("volume down") || query.contains("mute")
                || query.contains("power")) {
            intent = "DEVICE_CONTROL";
            parameters.addProperty("device", "TV");
            parameters.addProperty("command", query.contains("volume up") ? "Volume_Up"
                    : query.contains("volume down") ? "Volume_Down" : query.contains("mute") ? "Mute" : "Power");
        } else if (query.equals("stop")) {
            intent = "STOP";
        } else if (query.startsWith("search ") || query.startsWith("find ")) {
            intent = "SEARCH";
            parameters.addProperty("searchTerm", query.substring(query.indexOf(' ') + 1));
        } else if ((query.startsWith("watch ") || query.startsWith("tune to ")) && provider != null) {
            String name = query.substring(query.startsWith("watch ") ? 6 : 8);
            for (String[] channel : provider.channels) {
                Station station = CloudData.station(channel[0]);
                if (station.callsign.equalsIgnoreCase(name) || station.name.equalsIgnoreCase(name)) {
                    intent = "TUNE_IN";
                    parameters.addProperty("network", station.callsign);
                }
                for (String id : station.shows) {
                    Show show = CloudData.show(id);
                    if (!parameters.has("network") && show.title.equalsIgnoreCase(name)) {
                        intent = "TUNE_IN";
                        parameters.addProperty("show", show.title);
                    }
                }
            }
        }
        JsonObject action = new JsonObject();
        action.addProperty("intent", intent);
        action.add("parameters", parameters);
        return Reply.json(action);
    }

    // ---- DVR

    private Reply dvrLogin(Request request) {
        Map<String, String> form = request.form();
        for (String[] account : DVR_ACCOUNTS) {
            if (account[0].equals(form.get("provider")) && account[1].equals(form.get("username"))
                    && account[2].equals(form.get("password"))) {
                synchronized (store) {
                    store.dvrLogins.put(account[0] + ":" + account[1], account[2]);
                }
                return dvr(0, "Success");
            }
        }
        return dvr(1, "Invalid username or password");
    }

    /**
     * Kept for a signed-in account unless it clashes with one on the same channel and start.
     */
    private Reply dvrRecording(Request request) {
        Map<String, String> form = request.form();
        synchronized (store) {
            if (!store.dvrLogins.containsKey(form.get("provider") + ":" + form.get("username")))
                return dvr(1, "Not signed in");
            for (JsonObject recording : store.recordings) {
                if (recording.get("channelId").getAsString().equals(form.get("channelId"))
                        && recording.get("startTime").getAsString().equals(form.get("startTime")))
                    return dvr(2, "Conflicts with a scheduled recording");
            }
            JsonObject recording = new JsonObject();
            for (Map.Entry<String, String> field : form.entrySet()) {
                recording.addProperty(field.getKey(), field.getValue());
            }
            store.recordings.add(recording);
        }
        return dvr(0, "Recording scheduled");
    }

    private static Reply dvr(int status, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("status", status);
        response.addProperty("message", message);
        return Reply.json(response);
    }

    // ---- app version

    private Reply appVersion(Request request) {
        long product = Long.parseLong(request.path(1));
        long running = Long.parseLong(request.query("versionCode"));
        long[] versions = VERSIONS[0];
        for (long[] entry : VERSIONS) {
            if (entry[0] == product)
                versions = entry;
        }
        JsonObject version = new JsonObject();
        version.addProperty("upgradeStatus", running < versions[1] ? "REQUIRED" : running < versions[2] ? "RECOMMENDED" : "NONE");
        return Reply.json(version);
    }

    // ---- devices

    private Reply targetLearned(Request request) {
        synchronized (store) {
            store.learnedTargets.add(request.path(1));
        }
        return Reply.empty();
    }

    // ---- support

    /** A feedback report from the app's feedback form: its form fields are kept as the ticket. */
    private Reply supportTicket(Request request) {
        synchronized (store) {
            store.tickets.add(request.form());
        }
        return Reply.empty();
    }

    // ---- analytics

    /**
     * Kinesis PutRecord: keeps the stream name, partition key and decoded data.
     */
    private Reply putRecord(Request request) {
        if (!"Kinesis_20131202.PutRecord".equals(request.header("X-Amz-Target")))
            return Reply.error(400, "not a PutRecord");
        JsonObject put = request.body(JsonObject.class);
        JsonObject record = new JsonObject();
        record.addProperty("StreamName", put.get("StreamName").getAsString());
        record.addProperty("PartitionKey", put.get("PartitionKey").getAsString());
        record.addProperty("Data", new String(Base64.getDecoder().decode(put.get("Data").getAsString()), StandardCharsets.UTF_8));
        store.addRecord(record);
        JsonObject reply = new JsonObject();
        reply.addProperty("SequenceNumber", store.nextId());
        reply.addProperty("ShardId", "shardId-000000000000");
        return Reply.json(reply);
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
