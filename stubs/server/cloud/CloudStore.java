package cloud;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the cloud's storage: the users, auth tokens, reminders, lineup filters, backup
 * accounts, DVR sign-ins and recordings, learned targets, feedback reports, tracking hits and analytics records
 * that the stand-in server is sent. Held in memory for the life of the server.
 */
public class CloudStore {

    private final AtomicLong ids = new AtomicLong(1000);

    /** user id to auth token */
    final Map<String, String> tokens = new LinkedHashMap<>();
    /** user id to its device */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** user id to reminder id to reminder */
    final Map<String, Map<String, JsonObject>> reminders = new LinkedHashMap<>();
    /** filter id to lineup filter */
    final Map<String, JsonObject> lineupFilters = new LinkedHashMap<>();
    /** "provider:token" to backup account */
    final Map<String, JsonObject> backupAccounts = new LinkedHashMap<>();
    /** "provider:username" to password */
    final Map<String, String> dvrLogins = new LinkedHashMap<>();
    final List<JsonObject> recordings = new ArrayList<>();
    final Set<String> learnedTargets = new LinkedHashSet<>();
    /** the feedback reports sent to the support desk, by their form fields */
    final List<Map<String, String>> tickets = new ArrayList<>();
    /** tracking pixel kind to hits */
    final Map<String, Integer> tracked = new LinkedHashMap<>();
    private final List<JsonObject> records = new ArrayList<>();

    synchronized String nextId() {
        return Long.toString(ids.incrementAndGet());
    }

    /**
     * True when the token is the one handed to the user.
     */
    synchronized boolean authorized(String userId, String token) {
        return token != null && token.equals(tokens.get(userId));
    }

    synchronized Map<String, JsonObject> remindersOf(String userId) {
        Map<String, JsonObject> map = reminders.get(userId);
        if (map == null) {
            map = new LinkedHashMap<>();
            reminders.put(userId, map);
        }
        return map;
    }

    synchronized void addRecord(JsonObject record) {
        records.add(record);
    }

    public synchronized List<Map<String, String>> tickets() {
        return new ArrayList<>(tickets);
    }

    public synchronized List<JsonObject> records(String streamName) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : records) {
            if (streamName.equals(record.get("StreamName").getAsString()))
                list.add(record);
        }
        return list;
    }

    /** The backup account created for a provider ("facebook", "googleplus") and its token, or null. */
    public synchronized JsonObject backupAccount(String provider, String token) {
        return backupAccounts.get(provider + ":" + token);
    }
}
