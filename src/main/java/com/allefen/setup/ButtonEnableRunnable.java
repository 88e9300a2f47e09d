/*
 * Posted with a delay by BrandSearchTextWatcher. It enables the watcher's button only while the
 * filtered adapter still reports a selected brand, and disables it otherwise.
 */
package com.allefen.setup;

import com.allefen.setup.adapters.BrandCodesetAdapter;

class ButtonEnableRunnable implements Runnable {
    final BrandSearchTextWatcher watcher;
    final BrandCodesetAdapter adapter;

    ButtonEnableRunnable(BrandSearchTextWatcher sw, BrandCodesetAdapter ba) {
        watcher=sw;
        adapter=ba;
    }

    @Override
    public void run() {
        watcher.button.setEnabled(adapter.hasSelectedBrand());
    }
}
