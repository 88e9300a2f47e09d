/*
 * Opens the social login dialog from the fragment's activity and records the same 121 and 105 ids
 * as an analytics event.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.social.SocialLoginDialog;

// handle the click event
class AccountSignInListener implements ViewCallback {

    final SettingsFragment fragment;

    AccountSignInListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewClick(View v) {
        // launch social login dialog
        SocialLoginDialog.showLoginDialog(fragment.getActivity(), 121, 105, false, new RefreshListener(this));

        // Sends the same id pair that the dialog received.
        new AnalyticsEvent().setEventId(121).setContextId(105).send();
    }
}
