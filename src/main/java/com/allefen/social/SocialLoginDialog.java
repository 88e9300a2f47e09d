/*
 * Runs the backend side of social login and shows the provider picker dialog. The login calls
 * check connectivity and send the provider token. Their callbacks either pass the auth to
 * loginScalosUser or, when the request itself fails, try to create the user. loginScalosUser
 * stores the auth and fetches the profile, and ScalosUserCallback completes the caller.
 * showLoginDialog keeps the picker in a static field that the click listeners dismiss.
 */
package com.allefen.social;

import com.allefen.ui.LayoutResources;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.ui.DimenRes;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.user.model.UserAuthentication;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceInfo;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogTitleHelper;

public class SocialLoginDialog {
    
    public static String TAG = SocialLoginDialog.class.getName();
    public static String facebookLabel = "Facebook";
    public static String googleLabel = "Google";
    public static String samsungLabel = "Samsung";
    /**
     * Each showLoginDialog call replaces it, so listeners dismiss only the latest dialog.
     */
    static AlertDialog dialog;

    /**
     * Reached from FacebookLoginResponseCallback.onFailure; the reply goes to
     * CreateFacebookUserCallback.
     */
    static void createFacebookUser(final Context context, final String userToken, final AsyncCallback callback) {
        PeelCloud.getBackupClient().createFacebookUser(userToken).enqueue(new CreateFacebookUserCallback(callback, context, userToken));
    }

    static void createGooglePlusUser(final Context context, final String userToken, final AsyncCallback<String> callback) {
        PeelCloud.getBackupClient().createGooglePlusUser(userToken).enqueue(new CreateGooglePlusUserCallback(callback, context, userToken));
    }

    public static void loginWithFacebook(final Context context, final String userToken, final AsyncCallback<String> callback) {
        // Offline, no request is sent and the callback fails at once with an empty data string and
        // the no-internet text.
        if (!DeviceInfo.isOnline(context)) {
            callback.complete(false, "", context.getString(StringIds.no_internet));
        } else {
            PeelCloud.getBackupClient().loginWithFacebook(userToken).enqueue(new FacebookLoginResponseCallback(callback, context, userToken));
        }
    }

    /**
     * Same flow as loginWithFacebook, using the Google Plus requests and callbacks.
     */
    public static void loginWithGooglePlus(final Context context, final String userToken, final AsyncCallback<String> callback) {
        if (!DeviceInfo.isOnline(context)) {
            callback.complete(false, "", context.getString(StringIds.no_internet));
        } else {
            PeelCloud.getBackupClient().loginWithGooglePlus(userToken).enqueue(new GooglePlusLoginResponseCallback(callback, context, userToken));
        }
    }

    /**
     * This is when the user made it through the login process and now we need to set the scalos auth values.
     */
    static void loginScalosUser(final Context context, UserAuthentication authentication, final AsyncCallback<String> callback, final String message) {
        SharedPreferences prefs = context.getSharedPreferences("social_accounts_setup", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // apply stores these asynchronously; the profile request takes the auth from
        // authentication, not from these preferences.
        edit.putString("scalos_auth", authentication.getAuth());
        edit.putString("scalos_userid", authentication.getUserId());
        edit.apply();

        // once the auth values are saved grab the user and save their values
        PeelCloud.getBackupClient().getUser(authentication.getAuth()).enqueue(new ScalosUserCallback(callback, context, message));
    }

    public static void showLoginDialog(final Activity activity, final int eventId, final int contextId, final boolean clearSession, final SocialCallback callback) {
        // A finishing activity gets no dialog.
        if (!DeviceUtils.isActivityFinishing(activity)) {

            final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The cancel button has no listener; it only closes the dialog, as AlertDialog buttons
            // do by default.
            dialog = new AlertDialog
                    .Builder(activity)
                    .setPositiveButton(StringIds.cancel, null)
                    .create();
            DialogTitleHelper.setDialogTitle(dialog, inflater, activity.getString(StringIds.login_dialog_title), DimenRes.login_dialog_title_text);

            if (!dialog.isShowing()) {
                View view = inflater.inflate(LayoutResources.login_view, null);
                // Each image gets a listener carrying the caller's flags, ids and callback into
                // sign-in.
                view.findViewById(ViewIds.img_facebook).setOnClickListener(new FacebookClickListener(activity, clearSession, eventId, contextId, callback));

                view.findViewById(ViewIds.img_google).setOnClickListener(new GooglePlusClickListener(activity, clearSession, eventId, contextId, callback));

                dialog.setView(view);
                dialog.show();
            }
        }
    }
}
