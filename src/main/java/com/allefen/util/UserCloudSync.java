/*
 * Ensures a current user exists. syncUser either creates a local placeholder or, for a real user,
 * hands off to a worker thread that obtains and installs an identity. saveUserFromCloud runs under
 * a one-permit semaphore, so concurrent calls are serialized, and a later caller that finds a real
 * user already set reports that user. The identity is reused from a userId and token in a private
 * preferences file, or else requested from the cloud, then written back. Data of a legacy
 * placeholder user, such as rooms, is moved to the new user and the placeholder is deleted.
 */
package com.allefen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.analytics.AnalyticsTracker;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ReminderManager;
import com.allefen.content.user.User;
import com.allefen.content.user.UserAuthToken;
import com.allefen.data.ContentRoom;
import com.allefen.data.DataManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

public class UserCloudSync {

    static final String TAG = UserCloudSync.class.getName();

    /**
     * One permit, so only one saveUserFromCloud body runs at a time.
     */
    private static final Semaphore lock = new Semaphore(1);

    /**
     * With realUser false and a user id already saved, the callback completes at once on the
     * calling thread; the other two paths complete later on a worker thread.
     */
    public static void syncUser(Context context, boolean realUser, AsyncCallback<Void> callback) {
        Logger2.debug(TAG, "getUserFromCloudAndSave called #######");
        if (!realUser) {
            // #################################################################
            // FAKE USER
            // #################################################################
            Logger2.debug(TAG, "getUserFromCloudAndSave !realUser ");
            if (TextUtils.isEmpty(ContentRoomManager.getSavedUserId())) {
                ThreadManager.postNonUi(TAG, "create fake user", new FakeUserCreator(callback));
            } else {
                Logger2.debug(TAG, "getUserFromCloudAndSave !realUser ...PeelContent.getUserId() is else empty!");
                if (callback != null)
                    callback.complete(true, null, null);
            }

        } else {
            // #################################################################
            // REAL USER
            // #################################################################
            ThreadManager.postNonUi(TAG, TAG, new CloudUserSaver(context, callback));
        }
    }

    /**
     * Blocks on the semaphore and may wait on the cloud request, so it runs from a worker thread.
     */
    static void saveUserFromCloud(final Context context, AsyncCallback<Void> callback) {

        Logger2.debug(TAG, "getUserFromCloudAndSave YES, realUser so get userId from legacy cloud");

        // Lets the finally block release only a permit this call holds, for example not when
        // acquire is interrupted.
        boolean acquired = false;
        try {
            lock.acquire();
            acquired = true;

            // check if other threads have set the user before or while this one waited to get
            // semaphore
            if (ContentRoomManager.getUser() != null && !TextUtils.isEmpty(ContentRoomManager.getSavedUserId())
                    && !ContentRoomManager.getSavedUserId().equals(ContentRoomManager.sharedPrefKey)) {
                Logger2.debug(TAG, "some other call already set the user before or while this call waited");
                // The result string has the form userId:authToken, or userId:no-auth-token without
                // a session, the same as on the success path.
                if (callback != null)
                    callback.complete(true, null, ContentRoomManager.getUser().getId() + ":"
                            + (ContentRoomManager.getUser().getSession() == null ? "no-auth-token"
                                    : ContentRoomManager.getUser().getSession().getAuthToken()));
                return;
            }

            // Only used if the cloud must be asked for a new user.
            String countryCode = CountryUtils.getDeviceId(context,
                    Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString(), null);

            //check saved shared pref for userId/authToken or request new ones from cloud
            User user = null;

            Logger2.debug(TAG, "checking save prefs : userId="+getSavedUserId()+" authToken="+getSavedAuthToken());
            // Both values must be non-empty; if either is missing, a fresh identity is requested
            // rather than reusing half of one.
            if (!TextUtils.isEmpty(getSavedUserId()) && !TextUtils.isEmpty(getSavedAuthToken())) {

                Logger2.debug(TAG, "using saved userId and authToken in preference");
                // reuse the saved userId and authToken
                user = new User(getSavedUserId(), new Bundle());
                user.setSession(new UserAuthToken(getSavedAuthToken()));

            } else {

                Logger2.debug(TAG, "using cloud userId and authToken");
                // no saved user or authToken, so ask the cloud for a new identity based on
                // country code, device type and model
                user = ReminderManager.createUser(
                        countryCode,
                        CountryUtils.getDeviceType(context),
                        Build.MODEL
                        );
            }

            // remember userId and authToken
            if (user!=null && user.getId()!=null && user.getSession()!=null && user.getSession().getAuthToken()!=null) {
                // Only a complete id and token pair is written, so a null or partial result never
                // overwrites the saved values.
                saveUserPrefs(user.getId(), user.getSession().getAuthToken());
            }

            // Posted before the null check, so the indicator is hidden on both the null-user
            // failure and the success path.
            ThreadManager.postMain(TAG, "cancel progress dialog", new ProgressDismisser(context));

            if (user == null) {
                Logger2.error(TAG, "user=null so error calling cloud");
                if (callback != null)
                    callback.complete(false, null, "user=null so error calling cloud");
                return;
            }
            Logger2.debug(TAG + " NEW_USER_V2_LOG_TAG", "saving new user: " + user.getId());

            Bundle lastChannels = null;
            boolean isLegacyUserId = false;
            ContentRoom[] rooms = null;
            // The legacy placeholder is recognised by its saved id equalling sharedPrefKey, the id
            // FakeUserCreator builds its user with.
            if (ContentRoomManager.getSavedUserId() != null && ContentRoomManager.getSavedUserId().equals(ContentRoomManager.sharedPrefKey)) {
                // the current user is the legacy placeholder, carry its data over to the new user
                isLegacyUserId = true;
                lastChannels = ContentRoomManager.getUser().toBundle();
                rooms = ContentRoomManager.getUser().getRooms();
            } else {
                lastChannels = user.toBundle();
            }

            // For a legacy user, the new id is stored with the placeholder's bundle, so data such
            // as last channels carries over.
            DataManager.getInstance().addUser(user.getId(), "legacy", lastChannels);

            ContentRoomManager.setUser(user);

            // The rooms had to be read from the placeholder before setUser replaced it; here they
            // are attached to the new user.
            if (rooms != null){
                user.setRooms(Arrays.asList(rooms));
            }

            if (isLegacyUserId) {
                // Deleted only after the new user is stored and current.
                DataManager.getInstance().deleteUser(ContentRoomManager.sharedPrefKey);
            }

            // set the user id for analytics
            AnalyticsTracker.getInstance().setUserId(user.getId());

            if (callback != null)
                callback.complete(true, null, ContentRoomManager.getUser().getId() + ":"
                        + (ContentRoomManager.getUser().getSession() == null ? "no-auth-token"
                                : ContentRoomManager.getUser().getSession().getAuthToken()));
        } catch (InterruptedException e) {
            // The interrupted path does not complete the callback.
            Logger2.debug(TAG, "got semaphore error, e=" + e.getMessage());
            return;
        } catch (IOException e) {
            Logger2.debug(TAG, "got semaphore error, e=" + e.getMessage());
            if (callback != null)
                callback.complete(false, null, "error calling cloud: " + e.getMessage());
            return;
        } finally {
            if (acquired)
                lock.release();
        }
    }

    /**
     * Reads from the "avoid_reset_user_id" preferences file (private mode).
     */
    private static String getSavedUserId() {
        // Returns null when nothing was saved.
        return Settings2.get(AppSettings.APP_CONTEXT).getSharedPreferences("avoid_reset_user_id", Context.MODE_PRIVATE).getString("userId", null);
    }

    private static String getSavedAuthToken() {
        return Settings2.get(AppSettings.APP_CONTEXT).getSharedPreferences("avoid_reset_user_id", Context.MODE_PRIVATE).getString("authToken", null);
    }

    private static void saveUserPrefs(String userId, String authToken) {
        SharedPreferences pref = Settings2.get(AppSettings.APP_CONTEXT).getSharedPreferences("avoid_reset_user_id", Context.MODE_PRIVATE);
        pref.edit().putString("userId", userId).apply();
        pref.edit().putString("authToken", authToken).apply();
    }
}
