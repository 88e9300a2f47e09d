/*
 * Adds an item type to the adapter's itemTypes list, or relocates one that is already there, and
 * then sends the matching adapter notification.
 */
package com.allefen.setup;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Adds or moves an item type and notifies the adapter.
 */
class ItemChangeRunnable implements Runnable {
    final SetupAdapter fragment;
    final int position;
    final Integer itemType;

    ItemChangeRunnable(SetupAdapter fragment, int position, Integer itemType) {
        this.fragment = fragment;
        this.position = position;
        this.itemType = itemType;
    }

    @Override
    public void run() {
        AtomicBoolean isNew = new AtomicBoolean(false);

        // add item types if necessary
        if (position == -1) {
            // A position of -1 means the type is not in the list yet. It is appended and the list
            // is sorted again, so the type lands in ascending order among the others.
            fragment.itemTypes.add(itemType);
            Collections.sort(fragment.itemTypes);
            isNew.set(true);
        }

        // Types 5 and 6 are placed after the provider rows. For example, with 3 providers and
        // itemTypes [0, 2, 5], pos is 3 + (3 - 1) = 5. Other types use their index in itemTypes.
        int lineupCount = fragment.providers == null ? 0 : fragment.providers.length;
        // set position if applicable
        int pos = (itemType.intValue() == 5
                || itemType.intValue() == 6)
                && fragment.providers != null ? lineupCount + (fragment.itemTypes.size() - 1) : fragment.itemTypes.indexOf(itemType);
        // When the computed position equals the caller's position, the row only needs a refresh.
        // Otherwise it is reported as moved from position to pos.
        boolean triggerPos = pos == position;

        // notify any data changes
        if (isNew.get()) {
            fragment.notifyItemInserted(pos);
        } else if (triggerPos) {
            fragment.notifyItemChanged(pos);
        } else if (!isNew.get()) {
            fragment.notifyItemMoved(position, pos);
        } else {
            fragment.notifyDataSetChanged();
        }
    }
}
