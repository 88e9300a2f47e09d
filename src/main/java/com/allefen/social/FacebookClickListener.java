/*
 * Facebook button handler in the login dialog: it dismisses the shared dialog, starts Facebook
 * sign-in and sends analytics event 122 with the context id.
 */
package com.allefen.social;

import android.app.Activity;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;

final class FacebookClickListener implements View.OnClickListener {
    final Activity activity;

    final boolean clearSession;

    final int eventId;

    final int contextId;

    final SocialCallback callback;

    FacebookClickListener(Activity activity, boolean clearSession, int eventId, int contextId, SocialCallback callback) {
        this.activity = activity;
        this.clearSession = clearSession;
        this.eventId = eventId;
        this.contextId = contextId;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Relies on showLoginDialog having set the static dialog.
        SocialLoginDialog.dialog.dismiss();
        // The flag is inverted here, so SignInCallback.clearSession is the opposite of the
        // dialog's clearSession.
        SocialSignIn.signIn(activity, SocialProvider.FACEBOOK, (!clearSession), eventId, contextId, callback);

        new AnalyticsEvent().setEventId(122).setType(SocialLoginDialog.facebookLabel).setContextId(contextId).send();
    }
}
