package com.allefen.settings.ui;

import android.view.View;

import com.allefen.social.SocialAccounts;
import com.allefen.social.SocialLoginDialog;

/**
 * Signs out of Google when signed in, else opens the sign-in dialog, as the settings' account
 * sign-in does (AccountSignInListener); coming back from the sign-in, onResume shows the new state.
 */
class GoogleLoginClickListener implements View.OnClickListener {

    final GoogleLoginFragment fragment;

    GoogleLoginClickListener(GoogleLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SocialAccounts.isGoogleLoggedIn(fragment.getActivity())) {
            SocialAccounts.logoutGoogle(fragment.getActivity());
            fragment.updateLoginState();
        } else {
            SocialLoginDialog.showLoginDialog(fragment.getActivity(), 121, 105, false, null);
        }
    }
}
