/*
 * Turns the provider list into an ordered queue of entries, one per provider or, for FACEBOOK and
 * ADEX, one per placement id, and tracks the current entry. The head of the pending queue is the
 * current entry until a success ends the round. moveToNextProvider drops the head on failure; on
 * success it ends the round for ADEX, FACEBOOK and PEEL but keeps DFP and other types current so
 * they are requested again.
 */
package com.allefen.ads;

import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class WaterfallQueue {
    private static final String TAG = WaterfallQueue.class.getName();

    private final Queue<AdProviderEntry> pendingEntries;
    private AdProviderEntry currentEntry;
    /**
     * Set by any success in this round, so the loader reports the round as successful even if
     * later entries failed.
     */
    private boolean succeeded;

    public WaterfallQueue(List<AdProvider> providers) {
        succeeded = false;
        pendingEntries = new LinkedList<>();

        // Sort providers by priority, then generate one entry per placement id for FACEBOOK and ADEX
        Collections.sort(providers, new ProviderPriorityComparator(this));
        for (AdProvider provider : providers) {
            AdProviderType providerType = provider.getProviderType();
            // Example: FACEBOOK with ids [a, b] gives entries with index 0 and 1; with null or no
            // ids the provider gets no entry at all.
            if (providerType == AdProviderType.FACEBOOK || providerType == AdProviderType.ADEX) {
                List<String> placementIdList = provider.getPlacementIds();
                if (placementIdList != null && placementIdList.size() > 0) {
                    for (int pos = 0; pos < placementIdList.size(); ++pos) {
                        pendingEntries.offer(new AdProviderEntry(provider, pos));
                    }
                }
            } else {
                pendingEntries.offer(new AdProviderEntry(provider, 0));
            }
        }
        // Then get the first entry
        currentEntry = pendingEntries.peek();
    }

    public AdProvider getCurrentProvider() {
        return currentEntry != null ? currentEntry.provider : null;
    }

    public AdProvider moveToNextProvider(boolean success, int resultCode, String message) {
        if (success) {
            if (currentEntry != null && currentEntry.provider != null) {
                AdProviderType providerType = currentEntry.provider.getProviderType();

                succeeded = true;
                // A success with no provider type drops the entry and moves on like a failure.
                if (providerType == null) {
                    Logger2.error(TAG, "Data Error: missing provider");
                    pendingEntries.poll();
                    currentEntry = pendingEntries.peek();
                } else if (providerType == AdProviderType.ADEX) {
                    currentEntry = null;
                } else if (providerType == AdProviderType.FACEBOOK) {
                    currentEntry = null;
                } else if (providerType == AdProviderType.PEEL) {
                    currentEntry = null;
                }
            }
        } else {
            // Example: entries DFP, FB#0, FB#1; a DFP failure makes FB#0 current, then FB#1, then
            // null once all have failed.
            pendingEntries.poll();
            currentEntry = pendingEntries.peek();
        }

        return getCurrentProvider();
    }

    public boolean hasSucceeded() {
        return succeeded;
    }

    public String getCurrentPlacementId() {
        if (currentEntry != null && currentEntry.provider != null) {
            // The entry's priority field holds the placement index given at construction, not the
            // provider priority.
            int placementIndex = currentEntry.priority;
            List<String> placementIdList = currentEntry.provider.getPlacementIds();
            // A missing list or an index past its end yields null.
            if (placementIdList != null && placementIdList.size() > placementIndex) {
                return placementIdList.get(placementIndex);
            }
        }
        return null;
    }
}
