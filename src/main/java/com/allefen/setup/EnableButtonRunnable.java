/*
 * Runs after a brand search filter has had time to apply, and enables the watcher's button only
 * when the filtered adapter still has at least one entry.
 */
package com.allefen.setup;

import com.allefen.setup.adapters.BrandCodesetAdapter;

class EnableButtonRunnable implements Runnable {
    final SearchTextWatcher outer;
    final BrandCodesetAdapter adapter;

    EnableButtonRunnable(SearchTextWatcher outer, BrandCodesetAdapter adapter) {
        this.outer = outer;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        this.outer.button.setEnabled(this.adapter.getCount() > 0);
    }
}
