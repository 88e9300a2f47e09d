/*
 * Syncs the watcher's button with the brand adapter each time it runs: enabled while the adapter
 * reports a selected brand, disabled otherwise.
 */
package com.allefen.setup;

import com.allefen.setup.adapters.BrandCodesetAdapter;

class BrandSearchFilterRunnable implements Runnable {
    final DeviceSetupBrandSearchTextWatcher watcher;
    final BrandCodesetAdapter adapter;
    BrandSearchFilterRunnable(DeviceSetupBrandSearchTextWatcher watcher, BrandCodesetAdapter adapter) {
        this.watcher = watcher;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        watcher.button.setEnabled(adapter.hasSelectedBrand());
    }
}
