package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudServer.Reply;
import cloud.CloudServer.Request;

/**
 * Stands in for the YouTube Data API v3 calls of the app's YouTube client (YOUTUBE_URL points it
 * here): the signed-in user's channel with its watch-history playlist, that playlist's items and
 * the home activities' recommendations, paged by pageToken and maxResults, and the videos listed
 * by id. Every call needs the user's OAuth token.
 */
final class YouTubeRoutes {

    static final String WATCH_HISTORY = "HL";

    /** id, title, privacy; the watch history lists the first four, the recommendations the rest */
    static final String[][] VIDEOS = {
            {"yt-cooking-1", "Knife skills in ten minutes", "public"},
            {"yt-news-2", "Morning headlines", "public"},
            {"yt-home-3", "Our home movie", "private"},
            {"yt-music-4", "Live at the hall", "public"},
            {"yt-travel-5", "Three days in Lisbon", "public"},
            {"yt-science-6", "How tides work", "public"},
    };

    void register(CloudServer server) {
        server.route("GET", "/youtube/v3/channels", this::channels);
        server.route("GET", "/youtube/v3/playlistItems", this::playlistItems);
        server.route("GET", "/youtube/v3/activities", this::activities);
        server.route("GET", "/youtube/v3/videos", this::videos);
    }

    private static boolean signedIn(Request request) {
        String auth = request.header("Authorization");
        return (auth != null && auth.startsWith("Bearer ") && auth.length() > 7) || request.query("oauth_token") != null;
    }

    private Reply channels(Request request) {
        if (!signedIn(request))
            return Reply.error(401, "login required");
        JsonObject playlists = new JsonObject();
        playlists.addProperty("watchHistory", WATCH_HISTORY);
        JsonObject details = new JsonObject();
        details.add("relatedPlaylists", playlists);
        JsonObject channel = new JsonObject();
        channel.add("contentDetails", details);
        JsonArray items = new JsonArray();
        items.add(channel);
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return Reply.json(reply);
    }

    private Reply playlistItems(Request request) {
        if (!signedIn(request))
            return Reply.error(401, "login required");
        if (!WATCH_HISTORY.equals(request.query("playlistId")))
            return Reply.error(404, "no playlist " + request.query("playlistId"));
        return page(request, Arrays.asList(VIDEOS).subList(0, 4), false);
    }

    private Reply activities(Request request) {
        if (!signedIn(request))
            return Reply.error(401, "login required");
        return page(request, Arrays.asList(VIDEOS).subList(4, VIDEOS.length), true);
    }

    /** A page of playlist items or of recommendation activities, from pageToken (an offset). */
    private static Reply page(Request request, List<String[]> videos, boolean recommendations) {
        String token = request.query("pageToken");
        int offset = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        int size = request.query("maxResults", 5);
        JsonArray items = new JsonArray();
        for (String[] video : CloudServer.page(videos, offset, size)) {
            JsonObject details = new JsonObject();
            if (recommendations) {
                JsonObject resource = new JsonObject();
                resource.addProperty("kind", "youtube#video");
                resource.addProperty("videoId", video[0]);
                JsonObject recommendation = new JsonObject();
                recommendation.add("resourceId", resource);
                details.add("recommendation", recommendation);
            } else {
                details.addProperty("videoId", video[0]);
            }
            JsonObject item = new JsonObject();
            item.add("contentDetails", details);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        if (offset + size < videos.size())
            reply.addProperty("nextPageToken", String.valueOf(offset + size));
        return Reply.json(reply);
    }

    private Reply videos(Request request) {
        if (!signedIn(request))
            return Reply.error(401, "login required");
        List<String> ids = new ArrayList<>();
        for (String id : request.query("id").split(",")) {
            ids.add(id.trim());
        }
        JsonArray items = new JsonArray();
        for (String[] video : VIDEOS) {
            if (!ids.contains(video[0]))
                continue;
            JsonObject medium = new JsonObject();
            medium.addProperty("url", request.base() + "/images/" + video[0] + ".png");
            JsonObject thumbnails = new JsonObject();
            thumbnails.add("medium", medium);
            JsonObject snippet = new JsonObject();
            snippet.addProperty("title", video[1]);
            snippet.addProperty("description", video[1]);
            snippet.addProperty("channelTitle", "Channel of " + video[0]);
            snippet.addProperty("publishedAt", "2024-05-01T10:00:00.000Z");
            snippet.add("thumbnails", thumbnails);
            JsonObject details = new JsonObject();
            details.addProperty("duration", "PT10M");
            JsonObject status = new JsonObject();
            status.addProperty("privacyStatus", video[2]);
            status.addProperty("uploadStatus", "processed");
            JsonObject item = new JsonObject();
            item.addProperty("id", video[0]);
            item.add("snippet", snippet);
            item.add("contentDetails", details);
            item.add("status", status);
            items.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add("items", items);
        return Reply.json(reply);
    }
}
