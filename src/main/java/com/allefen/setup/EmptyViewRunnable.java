/*
 * Runnable, posted to the main thread by onCountryChanged, that shows or hides the fragment's
 * empty-provider message. When the message is shown, its wording depends on the country's provider
 * support type.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.ui.StringIds;
import com.allefen.util.Country;

class EmptyViewRunnable implements Runnable {

	final ProviderSelectionFragment fragment;
	final boolean visible;
	final Country country;

	EmptyViewRunnable(ProviderSelectionFragment f, final boolean visible, Country c) {
		fragment = f;
		this.visible = visible;
		country = c;
	}

	@Override
	public void run() {
		
		if (visible) {
			fragment.emptyText.setVisibility(View.VISIBLE);
			// Only the support type "5digitzip", in any letter case, gets the zip wording; every
			// other type gets the postal-code wording.
			if ("5digitzip".equalsIgnoreCase(country.getProvidersSupportType()))
				fragment.emptyText.setText(StringIds.empty_provider_msg_zip);
			else
				fragment.emptyText.setText(StringIds.empty_provider_msg_postalcode);
		} else
			fragment.emptyText.setVisibility(View.GONE);
	}
}
