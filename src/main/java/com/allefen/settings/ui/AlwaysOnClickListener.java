package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * Opens the always-on settings screen from its row.
 */
class AlwaysOnClickListener implements View.OnClickListener {
	final RemoteSettingsFragment fragment;

	AlwaysOnClickListener(RemoteSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		FragmentNavigator.addFragmentToBackStack(fragment.getActivity(), AlwaysOnSettingsFragment.class.getName(), new Bundle());
	}
}
