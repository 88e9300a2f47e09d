/*
 * Builds a support ticket from the feedback form, posts it to the server and then schedules the
 * post-send screen. run reads the fragment's input views and the shared preferences passed in. It
 * assembles description, platform, issue tag, subject and tags into a string map, and posts that
 * map to the support tickets path of the configured server environment. Intermediate values are
 * written back into fragment fields. Both follow-up tasks are posted to the main thread whether or
 * not the post succeeded.
 */
package com.allefen.settings.ui;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.cache.CloudHttp;

import java.util.HashMap;

class FeedbackReportTask implements Runnable {
    /**
     * The form whose views and arguments are read and whose fields receive the results.
     */
    final FeedbackFragment fragment;
    final SharedPreferences prefs;

    FeedbackReportTask(final FeedbackFragment fragment, final SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        try {
            // The subject line comes first, then the body; for example, subject "Crash" and body
            // "On launch" give "Crash\nOn launch".
            fragment.feedbackDesc = fragment.subjectInput.getText().toString() + "\n" + fragment.descInput.getText().toString();

            // contains is checked first, so a missing key adds no line at all instead of an empty
            // value.
            if (prefs.contains("zipcode"))
                fragment.feedbackDesc += "\nZipcode: " + prefs.getString("zipcode", "");

            if (prefs.contains("country"))
                fragment.feedbackDesc += "\nCountry: " + prefs.getString("country", "");

            // The issue type line appears only outside model mode, where the spinner is visible.
            if (fragment.feedbackModel == null)
                fragment.feedbackDesc += "\nIssue Type: " + prefs.getString("issue_type", "");

            // An empty model field is reported as N/A.
            fragment.feedbackDesc += "\nModel Number: " + (fragment.modelInput.getText().toString().length() > 0 ? fragment.modelInput.getText().toString() : "N/A");

            HashMap<String, String> params = new HashMap<>();

            // Other app types leave platform unchanged.
            switch (Settings2.get(AppSettings.PEEL_APP_TYPE)) {
                case SSR:
                    fragment.platform = "S5";
                    break;
                case SSR_S4:
                    fragment.platform = "S4";
                    break;
                case PSR:
                    fragment.platform = "Peel";
                    break;
            }

            // map the selected issue type to its tag
            fragment.issueType = fragment.issueTypeSpinner.getSelectedItem().toString();
            // If no entry matches, issueTag keeps whatever value it had before.
            if (fragment.issueType.equals(fragment.getString(StringIds.issue_type1))) {
                fragment.issueTag = fragment.getString(StringIds.tag1);
            }
            if (fragment.issueType.equals(fragment.getString(StringIds.issue_type2))) {
                fragment.issueTag = fragment.getString(StringIds.tag2);
            }
            if (fragment.issueType.equals(fragment.getString(StringIds.issue_type3))) {
                fragment.issueTag = fragment.getString(StringIds.tag3);
            }
            if (fragment.issueType.equals(fragment.getString(StringIds.issue_type4))) {
                fragment.issueTag = fragment.getString(StringIds.tag4);
            }
            if (fragment.issueType.equals(fragment.getString(StringIds.issue_type5))) {
                fragment.issueTag = fragment.getString(StringIds.tag5);
            }
            if (fragment.issueType.equals(fragment.getString(StringIds.issue_type6))) {
                fragment.issueTag = fragment.getString(StringIds.tag6);
            }
            if (fragment.issueType.equals(fragment.getString(StringIds.issue_type7))) {
                fragment.issueTag = fragment.getString(StringIds.tag7);
            }
            if (fragment.issueType.equals(fragment.getString(StringIds.issue_type8))) {
                fragment.issueTag = fragment.getString(StringIds.tag8);
            }

            // codename is always PSR, independent of the platform computed above.
            params.put("desc", fragment.feedbackDesc);
            params.put("email", fragment.emailInput.getText().toString());
            params.put("codename", "PSR");
            // User details are optional. Any exception skips both keys, and params.get("user-id")
            // below then yields null.
            try {
                params.put("sex", String.valueOf(ContentRoomManager.getUser().getSex()));
                params.put("user-id", ContentRoomManager.getUser().getId());
            } catch (Exception e) {

            }

            // Outside model mode the tags join the feedback marker, issue tag, platform and device
            // manufacturer. For example, tag T, platform S5 and manufacturer M give "android
            // handset feedback T S5 M PSR".
            if (fragment.feedbackModel == null) {
                params.put("subject", PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("country", "N/A") + " -- "
                        + fragment.issueType);
                String tags = "android handset feedback " + fragment.issueTag + " " + fragment.platform + " " + Build.MANUFACTURER + " ";
                params.put("tags", tags + "PSR");
                // This put replaces the subject set above. The kept subject joins country, issue
                // tag, entered model and user id with " -- ".
                params.put("subject", PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("country", "N/A") + " -- "
                        + fragment.issueTag + " -- " + fragment.modelInput.getText().toString() + " -- " + params.get("user-id"));
            } else {
                // In model mode the subject uses the caller's "feedback_tags" argument instead of
                // issueTag.
                params.put("subject", PreferenceManager.getDefaultSharedPreferences(fragment.getActivity()).getString("country", "N/A") + " -- "
                        + fragment.arguments.getString("feedback_tags", "") + " -- " + fragment.modelInput.getText().toString() + " -- "
                        + params.get("user-id"));
                // Model mode uses the ircode_notworking marker but otherwise the same tag layout.
                String tags = "android handset ircode_notworking " + fragment.issueTag + " " + fragment.platform + " " + Build.MANUFACTURER + " ";
                params.put("tags", tags + "PSR");
            }

            // Room and control descriptions are extras; a failure leaves them out and the ticket
            // is still posted.
            try
            {
                params.put("content-string", ContentRoomManager.describeRooms());
                params.put("control-string", ControlManager.instance.toString());
            } catch (Exception ignored) {}

            // the report goes to the support desk
            CloudHttp.post(Settings2.get(AppSettings.SERVER_ENV).getUrl() + "/support/tickets", params, null);

        } catch (Exception e) {
            // Any failure while building or posting is only logged.
            Logger2.error(FeedbackFragment.TAG, FeedbackFragment.TAG, e);
        }
        // These two steps sit outside the try, so the confirmation screen still appears after a
        // logged failure. Both run on the main thread.
        ThreadManager.postMain(FeedbackFragment.TAG, "support button", new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached by the time this runs; in that case the button is
                // left alone.
                if (!fragment.isAdded()) return;
                fragment.flipper.findViewById(ViewIds.support_btn).setOnClickListener(new SupportButtonClickListener(FeedbackReportTask.this));
            }
        });
        // Posted after the button task; it switches the flipper and navigation state.
        ThreadManager.postMain(FeedbackFragment.TAG, "confirmation", new FeedbackConfirmTask(this));
    }
}
