package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

/**
 * The Google sign-in row of the settings profile section: tells whether the user is signed in
 * with Google and signs in or out.
 */
public class GoogleLoginFragment extends BaseFragment2 {

    static final String TAG = GoogleLoginFragment.class.getName();

    TextView loginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.google_login_details, container, false);
        loginButton = (TextView) view.findViewById(ViewIds.google_login);
        loginButton.setOnClickListener(new GoogleLoginClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from the sign-in screen shows the new state.
        updateLoginState();
    }

    final void updateLoginState() {
        loginButton.setText(SocialAccounts.isGoogleLoggedIn(getActivity()) ? StringIds.logout : StringIds.label_sign_in);
    }

    @Override
    public void refresh() {
        if (pendingRequest == null)
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden,
                    getString(StringIds.settings_google_login), null);
        navigate(pendingRequest);
    }
}
