/*
 * Applies a lineup result to the adapter. One path stores new provider bundles, inserts or
 * refreshes their rows, and places item type 5 (when isRegion) or 6 after them. The other path
 * drops the providers and removes item type 3. The setup button is disabled first in both paths.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;

/**
 * Applies new lineups to the adapter, or clears them.
 */
class LineupUpdateRunnable implements Runnable {
    final SetupAdapter fragment;
    final boolean clear;
    final Bundle[] lineups;
    final long startTime;
    final boolean isRegion;

    LineupUpdateRunnable(SetupAdapter fragment, boolean clear, Bundle[] lineups, boolean isRegion, long startTime) {
        this.fragment = fragment;
        this.clear = clear;
        this.lineups = lineups;
        this.isRegion = isRegion;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        fragment.listener.setButtonEnabled(false);

        if (!clear) {
            // pendingIndex keeps the provider count from before this update. savedIndex holds the
            // itemTypes count, less one when a 5 or 6 is present. Both are read below to place
            // rows.
            fragment.pendingIndex = fragment.providers == null ? 0 : fragment.providers.length;
            fragment.savedIndex = fragment.itemTypes.contains(5)
                    || fragment.itemTypes.contains(6)
                    ? (fragment.itemTypes.size() - 1) : fragment.itemTypes.size();

            // The listener view is visible only with at least one lineup and a non-JIT setup. A
            // null or empty result hides it.
            fragment.listener.setVisibility(lineups == null || lineups.length <= 0 || fragment.isJitSetup ? View.GONE : View.VISIBLE);
            // replace the lineup data
            if (lineups != null && lineups.length > 0) {
                // A first batch of providers is announced as a range insert at savedIndex; for
                // example, itemTypes [0, 2, 5] with 4 lineups inserts rows 2 to 5. Replacing
                // existing providers redraws everything. Null or empty lineups keep the current
                // providers.
                if (fragment.providers == null) {
                    fragment.providers = lineups;
                    fragment.notifyItemRangeInserted(fragment.savedIndex, fragment.providers.length);
                } else {
                    fragment.providers = lineups;
                    fragment.notifyDataSetChanged();
                }
            }

            if (isRegion) {
                // When type 5 is already present, its expected position is the itemTypes size plus
                // pendingIndex minus 1, e.g. 3 + 0 - 1 = 2. Otherwise -1 is passed to mark it
                // absent.
                int insertIndex = fragment.itemTypes != null && fragment.itemTypes.contains(5) ? fragment.itemTypes.size() +  fragment.pendingIndex - 1 : -1;
                fragment.insertItemType(5, insertIndex);
            } else {
                int insertIndex = fragment.itemTypes != null && fragment.itemTypes.contains(6) ? fragment.itemTypes.size() +  fragment.pendingIndex - 1 : -1;
                fragment.insertItemType(6, insertIndex);
            }

            // log setup time
            if (startTime != -1L) {
                // A startTime of -1 means no timing was taken, so only callers that pass a real
                // start time log the elapsed setup time.
                AnalyticsEvent.logPerformance(127,
                        "SetupMainSelectionFragment", System.currentTimeMillis() - startTime, 1);
            }
        } else {
            // Clearing hides the listener view and removes only the first item type 3, then
            // redraws the whole list.
            fragment.providers = null;
            fragment.listener.setVisibility(View.GONE);
            // remove existing lineups
            if (fragment.itemTypes != null && fragment.itemTypes.contains(3)) {
                int lineupStarIndex = fragment.itemTypes.indexOf(3);
                fragment.itemTypes.remove(lineupStarIndex);
            }
            fragment.notifyDataSetChanged();
        }
    }
}
