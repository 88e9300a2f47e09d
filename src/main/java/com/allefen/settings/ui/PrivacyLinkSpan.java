/*
 * Replaces each URL link in the age screen's privacy text. Online, a tap pushes the app's web view
 * fragment onto the back stack with the privacy policy address and the policy title.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.StringIds;
import com.allefen.ui.WebViewFragment;
import com.allefen.util.DeviceUtils;

import java.util.Locale;

/**
 * Stands in for the privacy text's URL links; when offline it shows the no-network message instead
 * of opening the privacy page.
 */
class PrivacyLinkSpan extends ClickableSpan {
    final AgeGenderFragment fragment;

    PrivacyLinkSpan(AgeGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        if (PeelCloud.isOffline())
            DeviceUtils.showOfflineMessage(fragment.getActivity());
        else {
            Bundle privacy = new Bundle();
            // Spanish is matched by language code alone, ignoring case. Every Spanish locale gets
            // the Spanish page, and every other language gets the default one.
            privacy.putString("url", "es".equalsIgnoreCase(Locale.getDefault().getLanguage())
                    ? "https://www.remoteapp.example/pol%C3%ADtica-de-privacidad" : "https://www.remoteapp.example/privacy");
            privacy.putString("title", fragment.getString(StringIds.privacy_policy_settings));
            FragmentNavigator.addFragmentToBackStack(fragment.getActivity(), WebViewFragment.class.getName(), privacy);
        }
    }
}
