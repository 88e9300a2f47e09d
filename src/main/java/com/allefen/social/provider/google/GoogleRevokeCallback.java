/*
 * Result callback for a revoke request. onResult passes the status straight to revokeAccess, which
 * logs at error level under GoogleLoginActivity.TAG and then disconnects the login activity's
 * shared googleApiClient field. The disconnect happens whatever status arrives.
 */
package com.allefen.social.provider.google;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.allefen.util.Logger2;

class GoogleRevokeCallback implements ResultCallback<Status> {

    final GoogleLoginActivity loginActivity;

    GoogleRevokeCallback(GoogleLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onResult(Status status) {
        revokeAccess(status);
    }

    public void revokeAccess(Status status) {

        Logger2.error(GoogleLoginActivity.TAG, "User access revoked!");

        loginActivity.googleApiClient.disconnect();
    }
}
