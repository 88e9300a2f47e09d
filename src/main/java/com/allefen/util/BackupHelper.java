package com.allefen.util;

import android.content.Context;

import com.allefen.backup.SocialAccountSetup;
import com.allefen.control.RoomControl;
import com.allefen.social.SocialAccounts;

/**
 * Handles backup operations.
 *
 */
public class BackupHelper {

    /**
     * Back up the accounts if the user is signed in
     * @param context   Application context
     * @param roomControl   Room control that is tied to the accounts to backup
     */
    public static void backupIfSignedIn(Context context, RoomControl roomControl) {
        // Does nothing when the user is not signed in; otherwise a new SocialAccountSetup imports
        // the accounts of the given room.
        if (SocialAccounts.isLoggedIn(context)) {
            SocialAccountSetup socialAccountSetup = new SocialAccountSetup(context);
            socialAccountSetup.importRoomAccounts(roomControl);
        }
    }

    /**
     * @param context   Application context
     */
    public static void backup(Context context) {
        SocialAccountSetup socialAccountSetup = new SocialAccountSetup(context);
        socialAccountSetup.clearAccounts();
    }
}
