package com.allefen.settings.ui;

import android.view.View;

import com.allefen.social.SocialAccounts;

/**
 * Signs out of Google when signed in, else opens the Google sign-in.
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
            SocialAccounts.startGoogleLogin(fragment.getActivity());
        }
    }
}
