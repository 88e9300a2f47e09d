package com.allefen.setup;

/**
 * Keeps the current providers and country, then resets the adapter.
 */
class ResetRegionRunnable implements Runnable {
    final SetupAdapter fragment;

    ResetRegionRunnable(SetupAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Providers and country are copied into altProviders and defaultCountry before reset is
        // called.
        fragment.altProviders = fragment.providers;
        fragment.defaultCountry = fragment.country;
        fragment.reset();
        fragment.addItemType(2);
    }
}
