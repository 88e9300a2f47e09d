package com.allefen.settings.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.DeviceUtils;

/**
 * Stands in for the privacy text's URL links; when offline it shows the no-network message instead
 * of opening the privacy screen.
 */
class PrivacyLinkSpan extends ClickableSpan {
    final AgeGenderFragment fragment;

    PrivacyLinkSpan(AgeGenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        if (PeelCloud.isOffline())
            DeviceUtils.showNoNetworkMessage(fragment.getActivity());
        else
            FragmentNavigator.addFragmentToBackStack(fragment.getActivity(), PrivacyFragment.class.getName(), null);
    }
}
