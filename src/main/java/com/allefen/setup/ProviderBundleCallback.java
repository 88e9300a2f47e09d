/*
 * Continues setup after the user sync started by beginSetup. Whatever the sync's outcome, it
 * configures the room with the stored country and the provider bundle from the fragment's
 * arguments.
 */
package com.allefen.setup;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Country;

class ProviderBundleCallback extends AsyncCallback<Void> {

    final SetupFragment fragment;
    final Country country;

    ProviderBundleCallback(SetupFragment fragment, Country country) {
        this.fragment = fragment;
        this.country = country;
    }

    @Override
    public void complete(boolean success, Void data, String errorMessage) {
        fragment.configureRoom(country, fragment.arguments.getBundle("provider"));
    }
}
