/*
 * Carries a partner app hand-off through setup. handlePartnerAppSetup reads the partner name and
 * package from the launching intent, saves them with a timestamp in the default shared preferences
 * and shows a full-screen start popup. isPartnerSetupPending reports whether a name is saved and
 * its timestamp is at most 360000 ms (six minutes) old. completePartnerSetup always removes the
 * three saved keys, then, if the record was still fresh, shows a done popup whose label relaunches
 * the partner app. Both popups are shown by posting a runnable to the activity's root view.
 */
package com.allefen.util;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

public class PartnerAppSetup {
    static final String TAG = PartnerAppSetup.class.getName();

    public static void handlePartnerAppSetup(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent != null) {
            String partnerAppName = intent.getStringExtra("com.allefen.partner.AppName");
            String partnerPackageName = intent.getStringExtra("com.allefen.partner.AppPackage");
            // Logs the raw extras, nulls included, before checking them.
            Logger2.debug(TAG, "handlePartnerAppSetup() : "
                    + "Data from partner partnerAppName=" + partnerAppName
                    + " partnerPackageName=" + partnerPackageName
                    + " timestamp" + System.currentTimeMillis());
            // Both extras are required. With either one missing, nothing is saved and no popup
            // appears, and any record saved earlier stays as it was.
            if (partnerAppName != null && partnerPackageName != null) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("partner_info_app_name", partnerAppName);
                editor.putString("partner_info_package",
                        partnerPackageName);
                editor.putLong("partner_info_timestamp",
                        System.currentTimeMillis());
                // apply() writes to disk in the background, but the in-memory preferences change
                // at once, so isPartnerSetupPending sees the new values right away.
                editor.apply();
                showSetupStart(activity, partnerAppName);
            }
        }
    }

    public static boolean isPartnerSetupPending(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String partnerAppName = prefs.getString("partner_info_app_name", null);
        // A missing timestamp defaults to Long.MAX_VALUE. Adding 360000 below then wraps to a
        // large negative number, so the check fails.
        long partnerAppTimestamp = prefs
                .getLong("partner_info_timestamp", Long.MAX_VALUE);
        // Freshness example: saved at time t, a check at t+300000 gives t+360000 >= t+300000,
        // which is true. A check at t+400000 is false.
        return partnerAppName != null
                && (partnerAppTimestamp + 360000L >= System.currentTimeMillis());
    }

    /**
     * Reads all three values before removing them, so the done popup can still use them after the
     * record is gone.
     */
    public static void completePartnerSetup(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        String partnerAppName = prefs.getString("partner_info_app_name", null);
        long partnerAppTimestamp = prefs
                .getLong("partner_info_timestamp", Long.MAX_VALUE);
        String partnerPackageName = prefs.getString("partner_info_package", null);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("partner_info_app_name");
        editor.remove("partner_info_timestamp");
        editor.remove("partner_info_package");
        // The record is cleared whether or not it was fresh, so a second call in a row shows
        // nothing.
        editor.apply();

        // Same six-minute window as isPartnerSetupPending. A stale or absent record is dropped
        // without any popup.
        if (partnerAppName != null
                && (partnerAppTimestamp + 360000L >= System.currentTimeMillis())) {
            Logger2.debug(TAG, "handlePartnerAppSetupComplete() : "
                    + "Data from partner partnerAppName=" + partnerAppName
                    + "partnerPackageName=" + partnerPackageName
                    + " partnerAppTimestamp" + partnerAppTimestamp);
            showSetupDone(activity, partnerPackageName, partnerAppName);
        }
    }

    /**
     * Builds a full-screen done popup. Its label, filled with the partner name, relaunches the
     * partner package, and its stay button simply closes the popup.
     */
    private static void showSetupDone(final Activity activity, final String packageName,
                                      final String partnerAppName) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(LayoutResources.partner_app_setup_done, null);
        TextView labelView = (TextView) view
                .findViewById(ViewIds.partner_app_setup_done_return_to_partner);
        labelView.setText(activity
                .getString(StringIds.partner_setup_done_back_to_partner_app, partnerAppName));
        final PopupWindow popup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popup.setContentView(view);
        labelView.setOnClickListener(new PartnerAppLauncher(activity, packageName, partnerAppName));
        view.findViewById(ViewIds.partner_app_setup_done_stay_in_peel).setOnClickListener(new PopupDismissListener(popup));
        // A focusable popup takes key input, so keys such as back go to the popup rather than the
        // activity underneath.
        popup.setFocusable(true);
        // Posting to the root view runs the show later on the UI thread. By then the hierarchy is
        // attached and has the window token that showAtLocation needs.
        final View root = activity.findViewById(android.R.id.content).getRootView();
        root.post(new ShowDonePopupRunnable(popup, root));
    }

    /**
     * Builds the full-screen start popup with its title and message both formatted with the
     * partner name. Its only action is a stay button that closes the popup.
     */
    private static void showSetupStart(final Activity activity, String partnerAppName) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(LayoutResources.partner_app_setup_start, null);
        TextView labelView = (TextView) view
                .findViewById(ViewIds.partner_app_setup_start_title);
        labelView.setText(activity
                .getString(StringIds.partner_setup_title, partnerAppName));

        labelView = (TextView) view
                .findViewById(ViewIds.partner_app_setup_start_message);
        labelView.setText(activity
                .getString(StringIds.partner_setup_msg, partnerAppName));

        final PopupWindow popup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popup.setContentView(view);
        view.findViewById(ViewIds.partner_app_setup_start_stay_in_peel).setOnClickListener(new StartPopupDismissListener(popup));
        popup.setFocusable(true);
        // Shown by posting to the root view, for the same reason as the done popup.
        final View root = activity.findViewById(android.R.id.content).getRootView();
        root.post(new ShowStartPopupRunnable(popup, root));
    }

}
