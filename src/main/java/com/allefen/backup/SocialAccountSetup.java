/*
 * Entry points for clearing, fetching, enabling, syncing, importing and uploading social accounts.
 * The constructor stores the context and opens the "social_accounts_setup" preferences. Every
 * method body shown is empty, so calls return at once and a supplied AsyncCallback is never
 * invoked.
 */
package com.allefen.backup;

import android.content.Context;
import android.content.SharedPreferences;

import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.util.AsyncCallback;

import java.util.ArrayList;

/**
 * Social account setup entry points. None of these operations do any work.
 */
public class SocialAccountSetup {

    private final static String TAG = SocialAccountSetup.class.getName();

    private SharedPreferences prefs;
    private Context context;

    /**
     * Static, so one flag is shared by all instances; it starts false, and no code in this class
     * reads it.
     */
    public static boolean enabled = false;

    public SocialAccountSetup(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the preferences file readable only by this application.
        this.prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
    }

    public void clearAccounts() {
    }

    /**
     * The callback is never called, so a caller waiting on it for profiles receives nothing.
     */
    public void fetchProfiles(
            final AsyncCallback<ArrayList<MobileDeviceProfile>> callback) {
    }

    public void setAccountEnabled(boolean enabled, String id,
            AsyncCallback<Void> callback) {
    }

    public void syncRoomAccount(RoomControl room, final String activityId,
            final AsyncCallback<Void> callback) {
    }

    public void removeRoomAccount(RoomControl room, String activityId) {
    }

    public void importDeviceAccount(final RoomControl room,
            final String activityId, final ActivityControl activity,
            Device2 device) {
    }

    public void importAccount(final RoomControl room, final String activityId,
            final Device2 device) {
    }

    public void importRoomAccounts(final RoomControl room) {
    }

    public void importAccountsFor(final String rooms) {
    }

    public void uploadAccount(String user, String title,
            String subTitle, String pictureUrl, AsyncCallback<Void> asyncCallback) {
    }
}
