package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import cloud.CloudData.Provider;
import cloud.CloudData.Region;
import cloud.CloudData.Show;
import cloud.CloudData.Station;
import cloud.CloudData.Team;
import cloud.CloudServer.Reply;
import cloud.CloudServer.Request;

/**
 * Stands in for the cloud's guide: lineups by zip, region and popularity; the channels of a lineup
 * with the filters it was sent; premium networks; schedules built hour by hour around the asked
 * time; ribbons, program and team details, more-like-this, search, VOD seasons, episodes and
 * options; the video links of a clip and the show card pages.
 */
final class EpgRoutes {

    static final long HOUR = 3600000L;
    private static final int PAGE = 10;

    private final CloudStore store;

    EpgRoutes(CloudStore store) {
        this.store = store;
    }

    void register(CloudServer server) {
        server.route("GET", "/epg/schedules/lineups/([^/]+)", CloudServer.signed(this::lineupsByZip));
        server.route("GET", "/epg/schedules/regions", CloudServer.signed(this::regions));
        server.route("GET", "/epg/schedules/subregionsbyregion/([^/]+)", CloudServer.signed(this::subregions));
        server.route("GET", "/epg/schedules/lineupsbyregion/([^/]+)", CloudServer.signed(this::lineupsByRegion));
        server.route("GET", "/epg/popularproviders", CloudServer.signed(this::popularProviders));
        server.route("GET", "/epg/schedules/providers/([^/]+)/brands", this::providerBrands);
        server.route("GET", "/epg/schedules/([^/]+)/airings", this::schedules);
        server.route("GET", "/lineups/premiumNetworks", this::premiumNetworks);
        server.route("POST", "/lineups/filters", this::createFilter);
        server.route("GET", "/lineups/([^/]+)", this::lineup);
        server.route("GET", "/epg/ribbons/tabs", this::tabs);
        server.route("GET", "/epg/ribbons/live", this::liveRibbon);
        server.route("GET", "/epg/ribbons/livegroups", this::liveGroups);
        server.route("GET", "/epg/ribbons/notification", this::notificationRibbon);
        server.route("GET", "/epg/ribbons/streaming/ribbon", this::streamingRibbon);
        server.route("GET", "/epg/ribbons/streaming", this::streamingRibbons);
        server.route("GET", "/epg/programs/([^/]+)", this::program);
        server.route("GET", "/epg/programs/([^/]+)/mlt", this::moreLikeThis);
        server.route("GET", "/epg/teams/([^/]+)", this::team);
        server.route("GET", "/epg/vod/([^/]+)/seasons", this::seasons);
        server.route("GET", "/epg/vod/([^/]+)/seasons/([^/]+)/episodes", this::episodes);
        server.route("GET", "/epg/vod/([^/]+)/options", this::vodOptions);
        server.route("GET", "/epg/search", this::search);
        server.route("GET", "/links/([^/]+)", this::videoLinks);
        server.route("GET", "/cards/([^/]+)", this::showCard);
    }

    // ---- lineups

    private Reply lineupsByZip(Request request) {
        String zip = request.path(1);
        String country = request.query("country");
        List<Provider> found = new ArrayList<>();
        for (Provider provider : CloudData.PROVIDERS) {
            if (provider.zips.contains(zip) && (country == null || provider.country.equalsIgnoreCase(country)))
                found.add(provider);
        }
        // a zip the catalogue has no lineups for is not found, as any unknown resource
        return found.isEmpty() ? Reply.error(404, "no lineups for " + zip) : lineups(found);
    }

    private Reply regions(Request request) {
        return Reply.json(regionList("regions", request.query("country"), null));
    }

    private Reply subregions(Request request) {
        return Reply.json(regionList("subRegions", request.query("country"), request.path(1)));
    }

    private static JsonObject regionList(String key, String country, String parent) {
        JsonArray list = new JsonArray();
        for (Region region : CloudData.REGIONS) {
            if (region.country.equalsIgnoreCase(country)
                    && (parent == null ? region.parent == null : parent.equalsIgnoreCase(region.parent))) {
                JsonObject item = new JsonObject();
                item.addProperty("code", region.code);
                item.addProperty("region", region.name);
                list.add(item);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add(key, list);
        return reply;
    }

    private Reply lineupsByRegion(Request request) {
        String region = request.path(1);
        String subregion = request.query("subregioncode");
        List<Provider> found = new ArrayList<>();
        for (Provider provider : CloudData.providersOf(request.query("country"))) {
            if (provider.region.equalsIgnoreCase(region) && (subregion == null || subregion.equalsIgnoreCase(provider.subregion)))
                found.add(provider);
        }
        return lineups(found);
    }

    private Reply popularProviders(Request request) {
        List<Provider> found = new ArrayList<>();
        for (Provider provider : CloudData.providersOf(request.query("country"))) {
            if (provider.popular)
                found.add(provider);
        }
        return lineups(found);
    }

    private static Reply lineups(List<Provider> providers) {
        JsonArray list = new JsonArray();
        for (Provider provider : providers) {
            JsonObject lineup = new JsonObject();
            lineup.addProperty("id", provider.id);
            lineup.addProperty("name", provider.name);
            lineup.addProperty("location", provider.subregion != null ? provider.subregion : provider.region);
            lineup.addProperty("mso", provider.mso);
            lineup.addProperty("boxtype", provider.boxType);
            list.add(lineup);
        }
        JsonObject reply = new JsonObject();
        reply.add("lineup", list);
        return Reply.json(reply);
    }

    private Reply providerBrands(Request request) {
        Provider provider = CloudData.provider(request.path(1));
        if (provider == null)
            return Reply.error(404, "no provider " + request.path(1));
        JsonArray brands = new JsonArray();
        brands.add(IrRoutes.brandJson(CloudData.brand(provider.stbBrandId)));
        JsonObject reply = new JsonObject();
        reply.add("providerBrandList", brands);
        return Reply.json(reply);
    }

    private Reply premiumNetworks(Request request) {
        Provider provider = CloudData.provider(request.query("providerId"));
        if (provider == null || !provider.country.equalsIgnoreCase(request.query("countryCode")))
            return Reply.error(404, "no provider " + request.query("providerId"));
        JsonObject networks = new JsonObject();
        for (String[] channel : provider.channels) {
            Station station = CloudData.station(channel[0]);
            if (station.premium != null) {
                if (!networks.has(station.premium))
                    networks.add(station.premium, new JsonArray());
                networks.getAsJsonArray(station.premium).add(stationChannel(request.base(), station, channel[1]));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("premiumChannels", networks);
        return Reply.json(reply);
    }

    private Reply createFilter(Request request) {
        JsonObject filter = request.body(JsonObject.class);
        String id = store.nextId();
        filter.addProperty("id", id);
        synchronized (store) {
            store.lineupFilters.put(id, filter);
        }
        return Reply.json(filter);
    }

    /**
     * The channels of a lineup, less those its filter excludes: the resolutions, languages,
     * premium networks and source ids it lists.
     */
    private Reply lineup(Request request) {
        Provider provider = CloudData.provider(request.path(1));
        if (provider == null || !provider.country.equalsIgnoreCase(request.query("countryCode")))
            return Reply.error(404, "no lineup " + request.path(1));
        JsonObject filter = filter(request.query("filterId"));
        if (filter == null && request.query("filterId") != null)
            return Reply.error(404, "no filter " + request.query("filterId"));
        JsonArray channels = new JsonArray();
        for (String[] channel : provider.channels) {
            Station station = CloudData.station(channel[0]);
            if (!excludes(filter, station))
                channels.add(stationChannel(request.base(), station, channel[1]));
        }
        return Reply.json(channels);
    }

    /**
     * The stored filter of the id; null for none or an unknown one.
     */
    private JsonObject filter(String filterId) {
        synchronized (store) {
            return filterId == null ? null : store.lineupFilters.get(filterId);
        }
    }

    private static boolean excludes(JsonObject filter, Station station) {
        return filter != null && (listed(filter, "resolutions", station.hd ? "HD" : "SD")
                || listed(filter, "languages", station.language)
                || listed(filter, "premiumNetworks", station.premium)
                || listed(filter, "excludedSourceIds", station.sourceId));
    }

    private static boolean listed(JsonObject filter, String key, String value) {
        if (value == null || !filter.has(key) || !filter.get(key).isJsonArray())
            return false;
        for (JsonElement item : filter.getAsJsonArray(key)) {
            if (item.getAsString().equalsIgnoreCase(value))
                return true;
        }
        return false;
    }

    private static JsonObject stationChannel(String base, Station station, String number) {
        JsonObject channel = new JsonObject();
        channel.addProperty("callSign", station.callsign);
        channel.addProperty("channelNumber", number);
        channel.addProperty("stationImage", base + "/logos/" + station.callsign + ".png");
        channel.addProperty("lang", station.language);
        channel.addProperty("name", station.name);
        channel.addProperty("prgsvcId", station.sourceId);
        channel.addProperty("resolution", station.hd ? "HD" : "SD");
        channel.addProperty("sourceId", station.sourceId);
        return channel;
    }

    // ---- schedules

    /**
     * One hour of a station: the show in it turns with the hour.
     */
    static final class Slot {
        final Station station;
        final String number;
        final long start;
        final Show show;

        Slot(Station station, String number, long start) {
            this.station = station;
            this.number = number;
            this.start = start;
            this.show = CloudData.show(station.shows[(int) ((start / HOUR) % station.shows.length)]);
        }

        String id() {
            return station.sourceId + "-" + start;
        }
    }

    /**
     * The slots of the lineup's stations that overlap [start, end), by start time then channel.
     */
    static List<Slot> slots(Provider provider, long start, long end) {
        List<Slot> slots = new ArrayList<>();
        for (long t = start / HOUR * HOUR; t < end; t += HOUR) {
            for (String[] channel : provider.channels) {
                slots.add(new Slot(CloudData.station(channel[0]), channel[1], t));
            }
        }
        return slots;
    }

    private Reply schedules(Request request) {
        Provider provider = CloudData.provider(request.path(1));
        if (provider == null)
            return Reply.error(404, "no lineup " + request.path(1));
        long start = time(request.query("start"));
        long end = time(request.query("end"));
        List<String> programIds = csv(request.query("programIds"));
        List<Show> programs = new ArrayList<>();
        for (String id : programIds == null ? new ArrayList<String>() : programIds) {
            programs.add(programShow(id));
        }
        // a TMS entity id is a team's (its games) or a program's own
        List<String> entityIds = csv(request.query("entityIds"));
        String sourceId = request.query("sourceId");
        JsonArray list = new JsonArray();
        for (Slot slot : slots(provider, start, end)) {
            if ((sourceId == null || sourceId.equals(slot.station.sourceId))
                    && (programIds == null || programs.contains(slot.show))
                    && (entityIds == null || entityIds.contains(slot.show.id)
                            || !java.util.Collections.disjoint(entityIds, Arrays.asList(slot.show.teams)))) {
                JsonObject timeSlot = new JsonObject();
                timeSlot.addProperty("startTime", iso(slot.start));
                timeSlot.addProperty("endTime", iso(slot.start + HOUR));
                JsonObject schedule = new JsonObject();
                schedule.addProperty("sourceId", slot.station.sourceId);
                schedule.add("timeSlot", timeSlot);
                schedule.addProperty("programId", slot.show.id);
                schedule.add("qualifiers", qualifiers(slot.station));
                list.add(schedule);
            }
        }
        return Reply.json(list);
    }

    private static JsonArray qualifiers(Station station) {
        JsonArray qualifiers = new JsonArray();
        if (station.hd)
            qualifiers.add("HD");
        return qualifiers;
    }

    // ---- ribbons

    private Reply tabs(Request request) {
        JsonArray groups = new JsonArray();
        groups.add(tab("livetv", "On Now", "LIVETV"));
        if (!streamingShows(null).isEmpty() && "US".equalsIgnoreCase(request.query("country")))
            groups.add(tab("streaming", "Streaming", "STREAMING"));
        groups.add(tab("channelguide", "Guide", "CLIENT"));
        JsonObject reply = new JsonObject();
        reply.add("groups", groups);
        return Reply.json(reply);
    }

    private static JsonObject tab(String id, String title, String type) {
        JsonObject tab = new JsonObject();
        tab.addProperty("id", id);
        tab.addProperty("title", title);
        tab.addProperty("type", type);
        return tab;
    }

    /**
     * Airings of the lineup from the asked time, on the channels its filter keeps: of one channel
     * when the ribbon is a source id, of one show when it is a show id, of a genre when it is a
     * genre, else all that are on.
     */
    private Reply liveRibbon(Request request) {
        Provider provider = CloudData.provider(request.query("lineupId"));
        if (provider == null)
            return Reply.error(404, "no lineup " + request.query("lineupId"));
        String ribbon = request.query("ribbonId");
        long time = time(request.query("time"));
        boolean channel = CloudData.station(ribbon) != null;
        boolean show = CloudData.show(ribbon) != null;
        List<Slot> slots = slots(provider, time, time + (channel || show ? 24 * HOUR : 1));
        JsonObject filter = filter(request.query("filterId"));
        JsonArray airings = new JsonArray();
        for (Slot slot : slots) {
            if (excludes(filter, slot.station))
                continue;
            if (channel ? slot.station.sourceId.equals(ribbon)
                    : show ? slot.show.id.equals(ribbon)
                    : "onnow".equalsIgnoreCase(ribbon) || slot.show.genre.equalsIgnoreCase(ribbon))
                airings.add(airing(slot));
        }
        JsonArray page = new JsonArray();
        int offset = request.query("offset", 0);
        for (int i = offset; i < airings.size() && i < offset + PAGE; i++) {
            page.add(airings.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.add("programAirings", page);
        return Reply.json(reply);
    }

    private static JsonObject airing(Slot slot) {
        JsonObject schedule = new JsonObject();
        schedule.addProperty("callsign", slot.station.callsign);
        schedule.addProperty("channelNumber", slot.number);
        schedule.addProperty("startDate", format(DATE_FORMAT, slot.start));
        schedule.addProperty("startTime", format(TIME_FORMAT, slot.start));
        schedule.addProperty("duration", format(TIME_FORMAT, HOUR));
        schedule.add("qualifiers", qualifiers(slot.station));
        JsonObject airing = new JsonObject();
        airing.addProperty("id", slot.id());
        airing.addProperty("parentId", slot.show.id);
        airing.addProperty("title", slot.show.title);
        airing.add("schedule", schedule);
        return airing;
    }

    /**
     * A page of a tab's live ribbons, three a page, for the lineup at the asked time on the
     * channels its filter keeps: all that is on, then one ribbon per genre on, each with its first
     * airings.
     */
    private Reply liveGroups(Request request) {
        Provider provider = CloudData.provider(request.query("lineupId"));
        if (provider == null)
            return Reply.error(404, "no lineup " + request.query("lineupId"));
        long time = time(request.query("time"));
        JsonObject filter = filter(request.query("filterId"));
        Map<String, JsonArray> ribbons = new LinkedHashMap<>();
        ribbons.put("onnow", new JsonArray());
        for (Slot slot : slots(provider, time, time + 1)) {
            if (excludes(filter, slot.station))
                continue;
            ribbons.get("onnow").add(airing(slot));
            ribbons.computeIfAbsent(slot.show.genre, genre -> new JsonArray()).add(airing(slot));
        }
        JsonArray groups = new JsonArray();
        for (String id : CloudServer.page(new ArrayList<>(ribbons.keySet()), request.query("offset", 0) * 3, 3)) {
            JsonArray airings = new JsonArray();
            for (int i = 0; i < ribbons.get(id).size() && i < PAGE; i++) {
                airings.add(ribbons.get(id).get(i));
            }
            if (airings.size() == 0)
                continue;
            JsonObject group = new JsonObject();
            group.addProperty("id", id);
            group.addProperty("title", "onnow".equals(id) ? "On Now" : id);
            group.add("programAirings", airings);
            group.addProperty("aspectRatio", "4x3");
            groups.add(group);
        }
        return Reply.json(groups);
    }

    private Reply notificationRibbon(Request request) {
        String id = request.query("ribbonId");
        List<Show> shows = streamingShows(id);
        if (shows.isEmpty())
            return Reply.error(404, "no ribbon " + id);
        JsonObject ribbon = ribbon(request.base(), id, shows, 0);
        ribbon.addProperty("subTitle", "Picked for you");
        return Reply.json(ribbon);
    }

    private Reply streamingRibbon(Request request) {
        String id = request.query("ribbonId");
        List<Show> shows = streamingShows(id);
        if (shows.isEmpty())
            return Reply.error(404, "no ribbon " + id);
        JsonObject ribbon = ribbon(request.base(), id, shows, request.query("offset", 0));
        if (TRAILERS.equals(id))
            trailers(request.base(), ribbon);
        return Reply.json(ribbon);
    }

    /** The streaming apps the stand-in knows by name; a promoted one's ribbon shows where it is not installed. */
    private static final Map<String, String> APPS = new LinkedHashMap<>();
    private static final List<String> PROMOTED = Arrays.asList("com.hulu.plus", "com.google.android.youtube");
    private static final String TRAILERS = "YouTubeTrailers";

    static {
        APPS.put("com.netflix.mediaclient", "Netflix");
        APPS.put("com.hulu.plus", "Hulu");
        APPS.put("com.google.android.youtube", "YouTube");
    }

    /**
     * A page of streaming ribbons, three a page: one per app with the shows it streams, then the
     * trailers of those shows on YouTube; the first page begins with the YouTube rows.
     */
    private Reply streamingRibbons(Request request) {
        List<String> ids = new ArrayList<>();
        for (Show show : streamingShows(null)) {
            for (String app : show.packages) {
                if (!ids.contains(app))
                    ids.add(app);
            }
        }
        ids.add(TRAILERS);
        JsonArray groups = new JsonArray();
        if (request.query("offset", 0) == 0) {
            // the signed-in user's YouTube rows, which the app fills from YouTube itself
            String[][] youTubeRows = {{"YouTubeHistory", "Watch history"}, {"YouTubeRecommended", "Recommended for you"}};
            for (String[] youTube : youTubeRows) {
                JsonObject ribbon = ribbon(request.base(), youTube[0], new ArrayList<Show>(), 0);
                ribbon.addProperty("title", youTube[1]);
                ribbon.addProperty("downloadLink", "com.google.android.youtube");
                ribbon.addProperty("appName", "YouTube");
                groups.add(ribbon);
            }
        }
        for (String id : CloudServer.page(ids, request.query("offset", 0) * 3, 3)) {
            JsonObject ribbon = ribbon(request.base(), id, streamingShows(id), 0);
            String app = TRAILERS.equals(id) ? "com.google.android.youtube" : id;
            ribbon.addProperty("title", TRAILERS.equals(id) ? "Trailers" : APPS.get(app));
            ribbon.addProperty("appName", APPS.get(app));
            ribbon.addProperty("downloadLink", "https://play.google.com/store/apps/details?id=" + app);
            if (PROMOTED.contains(app))
                ribbon.addProperty("campaignId", "promo-" + app);
            if (TRAILERS.equals(id))
                trailers(request.base(), ribbon);
            groups.add(ribbon);
        }
        JsonObject reply = new JsonObject();
        reply.add("groups", groups);
        return Reply.json(reply);
    }

    /** A ribbon's programs as their trailer clips on YouTube. */
    private static void trailers(String base, JsonObject ribbon) {
        ribbon.addProperty("aspectRatio", "16x9");
        for (JsonElement program : ribbon.getAsJsonArray("programs")) {
            JsonObject clip = program.getAsJsonObject();
            clip.addProperty("id", clip.get("id").getAsString() + "-trailer");
            clip.addProperty("title", clip.get("title").getAsString() + " trailer");
            clip.addProperty("fullTitle", clip.get("title").getAsString());
            clip.addProperty("programType", "clip");
            clip.addProperty("duration", "00:02:30");
            clip.addProperty("deepLink", "https://www.youtube.com/watch?v=" + clip.get("parentId").getAsString());
        }
    }

    /**
     * The shows that stream: all for null or "streaming", else those of a genre, of an app, or
     * all for the trailers ribbon.
     */
    private static List<Show> streamingShows(String id) {
        List<Show> shows = new ArrayList<>();
        for (Show show : CloudData.SHOWS) {
            if (show.streams() && (id == null || "streaming".equalsIgnoreCase(id) || TRAILERS.equals(id)
                    || show.genre.equalsIgnoreCase(id) || Arrays.asList(show.packages).contains(id)))
                shows.add(show);
        }
        return shows;
    }

    private static JsonObject ribbon(String base, String id, List<Show> shows, int offset) {
        JsonArray programs = new JsonArray();
        for (Show show : CloudServer.page(shows, offset, PAGE)) {
            programs.add(program(base, show));
        }
        JsonObject ribbon = new JsonObject();
        ribbon.addProperty("id", id);
        ribbon.addProperty("title", id);
        ribbon.add("programs", programs);
        ribbon.addProperty("aspectRatio", "3x4");
        return ribbon;
    }

    // ---- programs

    /** The show of a program id: a show's own, or a live tile's, whose airing's show it is. */
    private static Show programShow(String id) {
        Show show = CloudData.show(id);
        // a live tile's program id is its airing's (Slot.id: source id, start)
        String[] slot = id.split("-");
        if (show == null && slot.length == 2 && CloudData.station(slot[0]) != null && slot[1].matches("\\d+"))
            show = new Slot(CloudData.station(slot[0]), null, Long.parseLong(slot[1])).show;
        return show;
    }

    private Reply program(Request request) {
        Show show = programShow(request.path(1));
        return show == null ? Reply.error(404, "no program " + request.path(1)) : Reply.json(program(request.base(), show));
    }

    private Reply moreLikeThis(Request request) {
        Show show = CloudData.show(request.path(1));
        if (show == null)
            return Reply.error(404, "no program " + request.path(1));
        JsonArray list = new JsonArray();
        for (Show other : CloudData.SHOWS) {
            if (other != show && other.genre.equals(show.genre) && list.size() < request.query("limit", PAGE))
                list.add(program(request.base(), other));
        }
        return Reply.json(list);
    }

    private Reply team(Request request) {
        Team team = CloudData.team(request.path(1));
        if (team == null)
            return Reply.error(404, "no team " + request.path(1));
        JsonObject details = teamJson(request.base(), team);
        details.addProperty("sportsType", team.league);
        return Reply.json(details);
    }

    private static JsonObject teamJson(String base, Team team) {
        JsonObject json = new JsonObject();
        json.addProperty("id", team.id);
        json.addProperty("name", team.name);
        json.addProperty("logo", base + "/teams/" + team.id + ".png");
        return json;
    }

    static JsonObject program(String base, Show show) {
        JsonObject program = new JsonObject();
        program.addProperty("id", show.id);
        program.addProperty("parentId", show.id);
        program.addProperty("title", show.title);
        program.addProperty("fullTitle", show.season == null ? show.title
                : show.title + " S" + show.season + " E" + show.episode);
        program.addProperty("programType", show.type);
        program.addProperty("description", show.description);
        program.addProperty("image", base + "/images/" + show.id + ".png");
        JsonArray genres = new JsonArray();
        genres.add(show.genre);
        program.add("genres", genres);
        program.addProperty("episodeNumber", show.episode);
        program.addProperty("season", show.season);
        JsonObject images = new JsonObject();
        images.addProperty("3x4", "/images/" + show.id + "-3x4.png");
        images.addProperty("4x3", "/images/" + show.id + "-4x3.png");
        program.add("imageResolutions", images);
        JsonArray teams = new JsonArray();
        for (String id : show.teams) {
            teams.add(teamJson(base, CloudData.team(id)));
        }
        program.add("teams", teams);
        program.addProperty("duration", "01:00:00");
        if (show.streams())
            program.addProperty("deepLink", base + "/watch/" + show.id);
        return program;
    }

    // ---- VOD

    /**
     * Season number to the apps that stream it, for a show that streams.
     */
    private Reply seasons(Request request) {
        Show show = CloudData.show(request.path(1));
        JsonObject seasons = new JsonObject();
        if (show != null && show.streams() && show.season != null) {
            JsonObject packages = new JsonObject();
            packages.add("packages", strings(show.packages));
            seasons.add(show.season, packages);
        }
        return Reply.json(seasons);
    }

    /**
     * Episodes 1 to the latest of the show's season, each with its streaming options.
     */
    private Reply episodes(Request request) {
        Show show = CloudData.show(request.path(1));
        JsonArray list = new JsonArray();
        if (show != null && show.streams() && request.path(2).equals(show.season)) {
            for (int e = 1; e <= Integer.parseInt(show.episode); e++) {
                JsonObject episode = new JsonObject();
                episode.addProperty("programId", show.id + "-s" + show.season + "e" + e);
                episode.addProperty("episode", Integer.toString(e));
                episode.addProperty("title", show.title + " " + e);
                episode.addProperty("description", show.description);
                episode.add("vodOptions", options(request.base(), show));
                list.add(episode);
            }
        }
        return Reply.json(list);
    }

    private Reply vodOptions(Request request) {
        Show show = CloudData.show(request.path(1));
        return show == null ? Reply.error(404, "no program " + request.path(1)) : Reply.json(options(request.base(), show));
    }

    private static JsonArray options(String base, Show show) {
        JsonArray options = new JsonArray();
        for (String app : show.packages) {
            JsonObject option = new JsonObject();
            option.addProperty("host", app.substring(app.indexOf('.') + 1, app.lastIndexOf('.')));
            option.addProperty("video", base + "/watch/" + show.id);
            option.addProperty("platform", "ANDROID");
            option.addProperty("downloadLink", app);
            option.addProperty("groupId", show.id);
            options.add(option);
        }
        return options;
    }

    // ---- search and video links

    /**
     * Shows on the lineup's stations and teams whose name holds the query, any case.
     */
    private Reply search(Request request) {
        Provider provider = CloudData.provider(request.query("lineupId"));
        if (provider == null)
            return Reply.error(404, "no lineup " + request.query("lineupId"));
        String query = request.query("q").toLowerCase(Locale.US);
        int limit = request.query("limit", PAGE);
        Set<String> onLineup = new LinkedHashSet<>();
        for (String[] channel : provider.channels) {
            onLineup.addAll(Arrays.asList(CloudData.station(channel[0]).shows));
        }
        JsonArray programs = new JsonArray();
        Set<String> teamIds = new LinkedHashSet<>();
        for (String id : onLineup) {
            Show show = CloudData.show(id);
            if (show.title.toLowerCase(Locale.US).contains(query) && programs.size() < limit) {
                JsonObject found = new JsonObject();
                found.addProperty("programId", show.id);
                found.addProperty("title", show.title);
                programs.add(found);
            }
            teamIds.addAll(Arrays.asList(show.teams));
        }
        JsonArray teams = new JsonArray();
        for (String id : teamIds) {
            Team team = CloudData.team(id);
            if (team.name.toLowerCase(Locale.US).contains(query) && teams.size() < limit)
                teams.add(teamJson(request.base(), team));
        }
        JsonObject reply = new JsonObject();
        reply.add("searchProgramDetails", programs);
        reply.add("teamDetails", teams);
        return Reply.json(reply);
    }

    private Reply videoLinks(Request request) {
        String id = request.path(1);
        JsonObject links = new JsonObject();
        links.addProperty("high", request.base() + "/videos/" + id + "/720.mp4");
        links.addProperty("medium", request.base() + "/videos/" + id + "/360.mp4");
        return Reply.json(links);
    }

    /**
     * The show card page of a live group's spotlight.
     */
    private Reply showCard(Request request) {
        Show show = CloudData.show(request.path(1));
        if (show == null)
            return Reply.error(404, "no show " + request.path(1));
        String html = "<html><body><h1>" + show.title + "</h1><p>" + show.description + "</p></body></html>";
        return Reply.content("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- helpers

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String TIME_FORMAT = "HH:mm:ss";

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    static String iso(long millis) {
        return Instant.ofEpochMilli(millis).toString();
    }

    /**
     * An ISO 8601 time, with or without a zone (UTC then); now when there is none.
     */
    static long time(String text) {
        if (text == null)
            return System.currentTimeMillis();
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            return LocalDateTime.parse(text).toInstant(ZoneOffset.UTC).toEpochMilli();
        }
    }

    private static List<String> csv(String text) {
        return text == null ? null : Arrays.asList(text.split(","));
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
