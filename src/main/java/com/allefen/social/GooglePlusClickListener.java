/*
 * Click handler for the Google+ choice in the social login dialog. It closes the shared static
 * dialog, starts sign-in through SocialSignIn with the stored source id, position and callback,
 * and then sends an analytics event.
 */
package com.allefen.social;

import android.app.Activity;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;

final class GooglePlusClickListener implements View.OnClickListener {
    final Activity activity;
    final boolean signedIn;
    final int sourceId;
    final int position;
    final SocialCallback listener;

    GooglePlusClickListener(Activity activity, boolean signedIn, int sourceId, int position, SocialCallback listener) {
        this.activity = activity;
        this.signedIn = signedIn;
        this.sourceId = sourceId;
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        SocialLoginDialog.dialog.dismiss();
        // Every argument comes from the constructor, so one listener instance always signs in with
        // the same position and callback.
        SocialSignIn.signIn(activity, com.allefen.social.SocialProvider.GOOGLE_PLUS, !signedIn, sourceId, position, listener);
        new AnalyticsEvent()
                .setEventId(122)
                .setType(SocialLoginDialog.googleLabel)
                .setContextId(position)
                .send();
    }
}
