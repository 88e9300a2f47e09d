package cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import cloud.CloudServer.Reply;
import cloud.CloudServer.Request;

/**
 * Stands in for the cloud's user service and backup accounts: creates users for devices and hands
 * out auth tokens; keeps each user's reminders (listed grouped by type) for calls carrying the
 * user's token; creates and signs in backup accounts with a Facebook or Google+ token and returns
 * the account's user for its auth.
 */
final class UserRoutes {

    private final CloudStore store;

    UserRoutes(CloudStore store) {
        this.store = store;
    }

    void register(CloudServer server) {
        server.route("POST", "/users", this::createUser);
        server.route("POST", "/users/([^/]+)/tokens", this::createToken);
        server.route("GET", "/users/([^/]+)/reminders", this::reminders);
        server.route("DELETE", "/users/([^/]+)/reminders", this::deleteReminders);
        server.route("PUT", "/users/([^/]+)/reminders/([^/]+)", this::addReminder);
        server.route("DELETE", "/users/([^/]+)/reminders/([^/]+)", this::deleteReminder);
        server.route("POST", "/backup/users/(facebook|googleplus)", this::createAccount);
        server.route("POST", "/backup/login/(facebook|googleplus)", this::login);
        server.route("GET", "/backup/user", this::accountUser);
    }

    private Reply createUser(Request request) {
        JsonObject device = request.body(JsonObject.class);
        synchronized (store) {
            String userId = store.nextId();
            store.devices.put(userId, device);
            return Reply.json(user(userId, issueToken(userId)));
        }
    }

    /**
     * A token for a user made before tokens existed, or a fresh one for a known user.
     */
    private Reply createToken(Request request) {
        String userId = request.path(1);
        synchronized (store) {
            return Reply.json(user(userId, issueToken(userId)));
        }
    }

    private String issueToken(String userId) {
        String token = UUID.randomUUID().toString();
        store.tokens.put(userId, token);
        return token;
    }

    private static JsonObject user(String userId, String token) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("authToken", token);
        return user;
    }

    private Reply reminders(Request request) {
        String userId = request.path(1);
        synchronized (store) {
            if (!store.authorized(userId, request.header("Authorization")))
                return Reply.error(401, "bad token");
            Map<String, JsonArray> byType = new LinkedHashMap<>();
            for (JsonObject reminder : store.remindersOf(userId).values()) {
                String type = reminder.has("type") ? reminder.get("type").getAsString() : "OTHER";
                if (!byType.containsKey(type))
                    byType.put(type, new JsonArray());
                byType.get(type).add(reminder);
            }
            JsonObject reply = new JsonObject();
            for (Map.Entry<String, JsonArray> entry : byType.entrySet()) {
                reply.add(entry.getKey(), entry.getValue());
            }
            return Reply.json(reply);
        }
    }

    private Reply addReminder(Request request) {
        String userId = request.path(1);
        synchronized (store) {
            if (!store.authorized(userId, request.header("Authorization")))
                return Reply.error(401, "bad token");
            JsonObject reminder = request.body(JsonObject.class);
            store.remindersOf(userId).put(request.path(2), reminder);
            return Reply.json(reminder);
        }
    }

    private Reply deleteReminder(Request request) {
        String userId = request.path(1);
        synchronized (store) {
            if (!store.authorized(userId, request.header("Authorization")))
                return Reply.error(401, "bad token");
            if (store.remindersOf(userId).remove(request.path(2)) == null)
                return Reply.error(404, "no reminder " + request.path(2));
            return Reply.empty();
        }
    }

    private Reply deleteReminders(Request request) {
        String userId = request.path(1);
        synchronized (store) {
            if (!store.authorized(userId, request.header("Authorization")))
                return Reply.error(401, "bad token");
            store.remindersOf(userId).clear();
            return Reply.empty();
        }
    }

    private Reply createAccount(Request request) {
        String key = request.path(1) + ":" + request.query("token");
        synchronized (store) {
            if (store.backupAccounts.containsKey(key))
                return Reply.error(409, "account exists");
            JsonObject account = new JsonObject();
            account.addProperty("userId", store.nextId());
            account.addProperty("auth", UUID.randomUUID().toString());
            account.addProperty("provider", request.path(1));
            store.backupAccounts.put(key, account);
            return Reply.json(authentication(account));
        }
    }

    /**
     * A token with no account is answered with no authentication at all (an empty body), which the
     * app's login callbacks take as the sign to create the account.
     */
    private Reply login(Request request) {
        synchronized (store) {
            JsonObject account = store.backupAccounts.get(request.path(1) + ":" + request.query("token"));
            return account == null ? new Reply(200, "", null) : Reply.json(authentication(account));
        }
    }

    private static JsonObject authentication(JsonObject account) {
        JsonObject authentication = new JsonObject();
        authentication.addProperty("auth", account.get("auth").getAsString());
        authentication.addProperty("userId", account.get("userId").getAsString());
        return authentication;
    }

    private Reply accountUser(Request request) {
        String auth = request.header("Authorization");
        synchronized (store) {
            for (JsonObject account : store.backupAccounts.values()) {
                if (account.get("auth").getAsString().equals(auth)) {
                    String userId = account.get("userId").getAsString();
                    JsonObject user = new JsonObject();
                    user.addProperty("name", account.get("provider").getAsString() + " user " + userId);
                    user.addProperty("picture", request.base() + "/avatars/" + userId + ".png");
                    user.addProperty("email", userId + "@backup.example");
                    return Reply.json(user);
                }
            }
        }
        return Reply.error(401, "bad auth");
    }
}
