/*
 * Routes a click on a settings text row to the matching adapter action by comparing the row's
 * displayed text with localized labels. The first label that matches wins, and text that matches
 * none does nothing.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.TextView;

import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.NotificationsFragment;
import com.allefen.ui.StringIds;

class SettingsClickListener implements View.OnClickListener {

    final SettingsScreenAdapter owner;

    SettingsClickListener(SettingsScreenAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {


        // The clicked view must be a TextView, or the cast throws. Matching goes by visible text,
        // so a label whose translation equals an earlier one is routed to the earlier branch.
        String text = ((TextView) view).getText().toString();

        if (text.equals(owner.activity.getString(StringIds.label_add_room))) {
            owner.openAddRoom();
        }else if ((text.equals(owner.activity.getString(StringIds.remote_settings_notifications)))) {
            // Notifications opens in the navigator's current activity rather than the adapter's
            // own activity, with no arguments.
            FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity,NotificationsFragment.class.getName(),null);
        }else if (text.equals(owner.activity.getString(StringIds.label_setup_remote))) {
            owner.openRemoteSetup();
        }  else if (text.equals(owner.activity.getString(StringIds.label_about))) {
            owner.showAbout();
        } else if (text.equals(owner.activity.getString(StringIds.send_feedback))) {
            owner.sendComment();
        } else if (text.equals(owner.activity.getString(StringIds.privacy_policy_settings))) {
            owner.openPrivacy();
        } else if (text.equals(owner.activity.getString(StringIds.terms_of_use_settings))) {
            owner.openTerms();
        } else if (text.equals(owner.activity.getString(StringIds.label_copyright_info))) {
            owner.openCopyright();
        } else if (text.equals(owner.activity.getString(StringIds.resetpeelapp))) {
            owner.showResetDialog();
        }
    }
}
