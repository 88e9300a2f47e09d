/*
 * Static front end for reminders on the user service. Add, cancel and sync calls validate their
 * input and the current user, then pass a small callback object to ensureAuthToken. That object
 * runs once a token exists: either one already on the user's session, or one fetched by
 * createAuthTokenForExistingUser and stored by AuthTokenCallback. The follow-up requests in
 * addReminderToCloud, deleteReminder and fetchReminders read the user id and token from
 * ContentRoomManager.getUser(), so they run only after that step succeeds. Cloud calls are
 * enqueued asynchronously, apart from createUser and ResetRemindersTask, which block.
 */
package com.allefen.content.cloud;

import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.user.User;
import com.allefen.content.user.UserAuthToken;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.userV2.model.MobileDeviceV2;
import com.allefen.userV2.model.ReminderV2;
import com.allefen.userV2.model.UserV2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.io.IOException;
import java.text.ParseException;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ReminderManager {
    /**
     * Log tag shared by this package's callbacks, which append " NEW_USER_V2_LOG_TAG" for
     * user-service messages.
     */
    static final String logTag = ReminderManager.class.getName();

    /**
     * Create new User on the user service used by the Reminder api
     *
     * @param udid       the device id
     * @param deviceType the device type
     * @param deviceName the device name
     */
    public static User createUser(String udid, String deviceType, String deviceName) throws IOException {
        // This call blocks: execute() runs the request on the calling thread, and a transport
        // error surfaces as IOException. Null is returned for an empty udid, for a non-2xx or
        // empty response, or for a body missing either the user id or the auth token.
        Logger2.debug(logTag, "createUser  called ######### udid=" + udid + " devicetype=" + deviceType);
        User user = null;
        if (!TextUtils.isEmpty(udid)) {
            Response<UserV2> response = PeelCloud.getUserResourceClient().createUser(new MobileDeviceV2(udid, deviceType, deviceName)).execute();
            if (response.isSuccessful() && response.body() != null) {
                UserV2 u = response.body();
                if (!TextUtils.isEmpty(u.getUserId()) && !TextUtils.isEmpty(u.getAuthToken())) {
                    Bundle extras = new Bundle();
                    // The user starts with an empty extras Bundle. Its session is set from the
                    // token in the same response, so later reminder calls need no separate token
                    // request.
                    user = new User(u.getUserId(), extras);
                    user.setSession(new UserAuthToken(u.getAuthToken()));
                    Logger2.debug(logTag, "got new user u.getUserId()=" + u.getUserId());
                } else {
                    Logger2.debug(logTag, "creating new user got user with no userID or no authToken");
                }
            } else {
                Logger2.debug(logTag, "NOT successful creating new user");
            }
        }
        return user;
    }

    /**
     * Reports "validation failed" when there is no user or its getId is not numeric. Otherwise it
     * gets a token first and then fetches reminders.
     */
    public static void syncReminders(AsyncCallback<Void> callback) {

        if ((ContentRoomManager.getUser() == null || !isNumericId(ContentRoomManager.getUser().getId())) && callback != null) {
            callback.complete(false, null, "validation failed");
        } else {
            // A failed token step reaches the caller through ReminderFetchCallback with a fixed
            // message, so the fetch is sent only once a token exists.
            ensureAuthToken(new ReminderFetchCallback(callback));
        }

    }

    static void fetchReminders(AsyncCallback<Void> callback) {

        // The migration flag decides the request's initial-fetch argument. On a fresh install the
        // flag is false, so true is sent. RemindersFetchCallback receives the flag itself and sets
        // it after that first successful fetch, so later syncs send false.
        boolean isLegacyMigrationDone = Settings2.getOrDefault(AppSettings.LEGACY_MIGRATION_DONE, false);
        boolean isInitialFetch = !isLegacyMigrationDone;
        // Reads the id and token from the current user without null checks. The only caller shown,
        // ReminderFetchCallback, reaches this after ensureAuthToken succeeded.
        Call<Map<String, List<ReminderV2>>> call = PeelCloud.getUserResourceClient().getReminders(ContentRoomManager.getUser().getId(), ContentRoomManager.getUser().getSession().getAuthToken(), isInitialFetch);
        call.enqueue(new RemindersFetchCallback(callback, isLegacyMigrationDone));

    }

    /**
     * True only for a non-empty string that Long.parseLong accepts. For example, "42" and "-42"
     * pass, while "12a", a value beyond the long range, null and "" give false.
     */
    public static boolean isNumericId(String userId) {
        boolean numeric = false;
        if (!TextUtils.isEmpty(userId)) {
            try {
                Long.parseLong(userId);
                numeric = true;
            } catch (NumberFormatException e) {
                // not a number
            }
        }

        return numeric;
    }

    /**
     * There are three outcomes. No user fails at once. A missing session or token triggers a token
     * request whose result completes the callback later. An existing token succeeds at once. Only
     * a null token counts as missing.
     */
    private static void ensureAuthToken(AsyncCallback<Void> callback) {

        if (ContentRoomManager.getUser() == null) {
            if (callback != null)
                callback.complete(false, null, "user is null so cannot create token");
        } else if (ContentRoomManager.getUser().getSession() == null || ContentRoomManager.getUser().getSession().getAuthToken() == null) {
            createAuthTokenForExistingUser(callback);
        } else if (callback != null) {
            callback.complete(true, null, "already have token so just call reminder cloud api");
        }
    }

    /**
     * Validates getSavedUserId, not getId, and requests a "legacy" token for it.
     * AuthTokenCallback then stores the token on the current user.
     */
    public static void createAuthTokenForExistingUser(final AsyncCallback<Void> callback) {
        Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", ".createAuthTokenForExistingUser() ...have user id on OLD SERVICE: " + ContentRoomManager.getSavedUserId());
        //ensure we have user
        if (ContentRoomManager.getUser() == null || !isNumericId(ContentRoomManager.getSavedUserId())) {
            if (callback != null)
                callback.complete(false, null, "createAuthTokenForExistingUser validation error");
        } else {
            // Read once, so the request and AuthTokenCallback's log use the same id.
            final String oldUserId = ContentRoomManager.getSavedUserId();

            PeelCloud.getUserResourceClient().createToken(oldUserId, "legacy")
                    .enqueue(new AuthTokenCallback(callback, oldUserId));
        }
    }

    /**
     * Queues an airing reminder. There is no callback to report to, so bad input, an unparsable
     * time, a missing library or an invalid user each just end the call.
     */
    public static void addScheduleReminder(String episodeId, String time, String showId) {
        Logger2.debug(logTag, ".addScheduleReminder()..." + "called with episodeId=" + episodeId + " scheduleTime=" + time + " showId=" + showId);
        Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", ".addScheduleReminder(..) called, authToken=" + (ContentRoomManager.getUser().getSession() == null ? "null" : "<hidden>"));
        //invalid:
        if (TextUtils.isEmpty(episodeId) || TextUtils.isEmpty(time) || TextUtils.isEmpty(showId)) {
            Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", " Invalid arguments :" + episodeId + " " + time + " " + showId);
            return;
        }

        //convert time to ISO8601 format
        String scheduleTime;
        try {
            // The normalized time is what goes into the reminder; a ParseException stops the add
            // after logging the raw input.
            scheduleTime = DateUtils.normalizeDateString(time);
        } catch (ParseException e) {
            Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "got error trying to parse into ISO8601 format, scheduleTime=" + time + " exception=" + e);
            return;
        }

        //get current library
        final LiveLibrary library = ContentRoomManager.getCurrentLibrary();
        if (library == null)
            return;

        // The token step and cloud request run only for a current user with a numeric id;
        // AiringReminderCallback sends the reminder once a token exists.
        if (ContentRoomManager.getUser() != null && isNumericId(ContentRoomManager.getUser().getId()))
            ensureAuthToken(new AiringReminderCallback(library, episodeId, scheduleTime, showId));
    }

    /**
     * Adds a show reminder keyed by reminderId; the reminder string becomes the ReminderV2's show
     * name through ShowReminderCallback. Nothing is reported back, so each rejected case just
     * returns.
     */
    public static void addShowReminder(String reminderId, String reminder) {
        if (ContentRoomManager.getUser() != null && isNumericId(ContentRoomManager.getUser().getId())) {
            Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", ".addShowReminder(..) called, authToken=" + (ContentRoomManager.getUser().getSession() == null ? "null" : "<hidden>"));
            //invalid:
            if (TextUtils.isEmpty(reminderId) || TextUtils.isEmpty(reminder)) {
                Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "Invalid arguments :" + reminderId + " " + reminder);
                return;
            }

            //get current library
            final LiveLibrary library = ContentRoomManager.getCurrentLibrary();
            if (library == null)
                return;

            ensureAuthToken(new ShowReminderCallback(library, reminderId, reminder));
        }
    }

    /**
     * Unlike the other add methods, this one reports each rejection to the optional callback: a
     * null or empty list, no current library, or an invalid user. Empty ids inside the list are
     * filtered later by TeamReminderCallback.
     */
    public static void addTeamReminder(List<String> teamIdsCsvList, AsyncCallback<Void> callback) {

        if (teamIdsCsvList == null) {
            if (callback != null)
                callback.complete(false, null, "invalid paramter teamIds=null");
            return;
        }

        if (teamIdsCsvList.isEmpty()) {
            Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "Invalid teamIdsCsvList argument :" + teamIdsCsvList);
            if (callback != null)
                callback.complete(false, null, "Invalid teamIdsCsvList argument :" + teamIdsCsvList);
            return;
        }

        //get current library (and current user id)
        final LiveLibrary library = ContentRoomManager.getCurrentLibrary();
        if (library == null) {
            if (callback != null)
                callback.complete(false, null, "no library in the current room");
            return;
        } else {
            // The library's id, not the user's, goes to TeamReminderCallback. It fills the second
            // ReminderV2 constructor argument, the same slot that airing and show reminders fill
            // with the library id.
            final String userId = library.getId();
            if (ContentRoomManager.getUser() != null && isNumericId(ContentRoomManager.getUser().getId())) {
                Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", ".addTeamReminder(..) called, authToken=" + (ContentRoomManager.getUser().getSession() == null ? "null" : "<hidden>"));
                ensureAuthToken(new TeamReminderCallback(teamIdsCsvList, userId, callback));
            } else if (callback != null) {
                callback.complete(false, null, "validation failed");
            }
        }
    }

    /**
     * Sends one reminder. reminderId travels both as the request's id parameter and to
     * ReminderAddCallback for logging. This needs a current user with a session token; the
     * callbacks here call it only after a successful token step.
     */
    static void addReminderToCloud(ReminderV2 reminder, String reminderId, AsyncCallback<Void> callback) {
        Call<ReminderV2> call = PeelCloud.getUserResourceClient().addReminder(ContentRoomManager.getUser().getId(), ContentRoomManager.getUser().getSession().getAuthToken(), reminder, reminderId);
        call.enqueue(new ReminderAddCallback(callback, reminderId, reminder));
    }

    /**
     * Only reset on cloud
     */
    public static void resetAllReminders(String userId, String authToken) {
        // authToken is only checked for emptiness; ResetRemindersTask deletes with the current
        // user's session token instead.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(authToken))
            return;

        // Submitted to a worker thread because the task's delete request blocks.
        ThreadManager.submitTask(logTag, "reset all reminders on cloud", new ResetRemindersTask(userId));
    }

    /**
     * In test mode this method and the other cancel methods do nothing at all.
     */
    public static void cancelScheduleReminder(String episodeId, String scheduleTime, String showId) {
        if (!Settings2.isSet(AppSettings.TEST_MODE)) {
            Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "...cancelScheduleReminder called, authToken=" + (ContentRoomManager.getUser().getSession() == null ? "null" : "<hidden>"));
            // we don't care about episodeId or scheduleTime here, showId has the reminderId needed to delete
            if (TextUtils.isEmpty(episodeId) || TextUtils.isEmpty(showId)) {
                Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "Invalid argument:" + episodeId + " " + scheduleTime + " " + showId);
                return;
            }
            ensureAuthToken(new CancelReminderCallback(showId));
        }
    }

    public static void cancelShowReminder(String showReminderId) {
        if (!Settings2.isSet(AppSettings.TEST_MODE)) {
            Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "...cancelShowReminder called, authToken=" + (ContentRoomManager.getUser().getSession() == null ? "null" : "<hidden>"));

            if (TextUtils.isEmpty(showReminderId)) {
                Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "Invalid argument showId:" + showReminderId);
                return;
            }
            ensureAuthToken(new CancelShowReminderCallback(showReminderId));
        }
    }

    /**
     * teamIds is one comma-separated string. It is split only after the token step, inside
     * ReminderDeleteCsvCallback, so this check rejects only an empty whole string, not empty
     * pieces.
     */
    public static void cancelTeamReminder(String teamIds) {
        if (!Settings2.isSet(AppSettings.TEST_MODE)) {
            Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "...cancelTeamReminder called, authToken=" + (ContentRoomManager.getUser().getSession() == null ? "null" : "<hidden>"));
            if (TextUtils.isEmpty(teamIds)) {
                Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "Invalid argument showId:" + teamIds);
                return;
            }
            ensureAuthToken(new ReminderDeleteCsvCallback(teamIds));
        }
    }

    /**
     * Final step of all three cancel paths. Like addReminderToCloud, it needs the current user's
     * session, so it runs only from callbacks invoked after ensureAuthToken succeeded.
     */
    static void deleteReminder(String reminderId) {
        if (TextUtils.isEmpty(reminderId)) {
            Logger2.debug(logTag + " NEW_USER_V2_LOG_TAG", "Invalid argument  reminderId:" + reminderId);
            return;
        }
        PeelCloud.getUserResourceClient().deleteReminder(ContentRoomManager.getUser().getId(), ContentRoomManager.getUser().getSession().getAuthToken(), reminderId)
                .enqueue(new DeleteReminderCallback());

    }
}
