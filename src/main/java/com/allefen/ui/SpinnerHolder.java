/*
 * Caches one editor row's views, plus the device index last seen by DeviceSelectionListener, which
 * CommandSelectionListener uses when it builds the group name.
 */
package com.allefen.ui;

import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

class SpinnerHolder {
	TextView label;
	Spinner deviceSpinner;
	Spinner commandSpinner;
	ImageView editButton;
	int selectedIndex;

	final CustomRemoteFragment owner;

	SpinnerHolder(CustomRemoteFragment fragment) {
		owner = fragment;
	}
}
