package com.allefen.ads;

import com.allefen.ad.AdProvider;

/**
 * Pairs an AdProvider object with a priority value.
 */
final class AdProviderEntry {
    final AdProvider provider;
    /**
     * Stored apart from the provider's own priority.
     */
    final int priority;

    public AdProviderEntry(AdProvider provider, int priority) {
        this.provider = provider;
        this.priority = priority;
    }
}
