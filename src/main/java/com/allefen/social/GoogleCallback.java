/*
 * Finishes a Google sign-in after the login has been saved. Only success acts: it backs up when
 * clearSession is set, tells the SocialCallback, shows a toast and sends analytics event 123 with
 * the tracking code.
 */
package com.allefen.social;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;
import com.allefen.util.BackupHelper;

class GoogleCallback extends AsyncCallback<String> {

    final SignInCallback parent;

    GoogleCallback(SignInCallback parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, String data, String error) {
        if (success) {
            if (parent.clearSession) {
                BackupHelper.backup(parent.activity);
            }
            if (parent.callback != null) {
                parent.callback.onSuccess();
            }
            if (parent.activity != null && !parent.activity.isFinishing()) {
                // The error argument holds the success message from ScalosUserCallback, shown as
                // the toast.
                parent.activity.runOnUiThread(new GoogleToastRunnable(this, error));
            }

            new AnalyticsEvent().setEventId(123).setType(SocialLoginDialog.googleLabel).setContextId(parent.trackingCode).send();
        }
    }
}
