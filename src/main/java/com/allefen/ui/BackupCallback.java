/*
 * Handles a SocialCallback result for the tabs fragment: success shows a long toast and clears
 * accounts through SocialAccountSetup, while failure does nothing.
 */
package com.allefen.ui;

import android.widget.Toast;

import com.allefen.backup.SocialAccountSetup;
import com.allefen.social.SocialCallback;

class BackupCallback implements SocialCallback {
    final RibbonTabsFragment fragment;
	BackupCallback(RibbonTabsFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSuccess() {
		Toast.makeText(fragment.getActivity(), "", Toast.LENGTH_LONG).show();
		new SocialAccountSetup(fragment.getActivity()).clearAccounts();
	}

	@Override
	public void onFailure() {
	}
}
