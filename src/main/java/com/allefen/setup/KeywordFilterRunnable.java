/*
 * KeywordTextWatcher posts this with a delay of 250 after each filter change. It enables the
 * watcher's button only while the adapter reports a selected brand.
 */
package com.allefen.setup;

import com.allefen.setup.adapters.BrandCodesetAdapter;

class KeywordFilterRunnable implements Runnable {
    final KeywordTextWatcher watcher;
    final BrandCodesetAdapter adapter;
    KeywordFilterRunnable(KeywordTextWatcher watcher, BrandCodesetAdapter adapter) {
        this.watcher = watcher;
        this.adapter = adapter;
    }
    @Override
    public void run() {
        watcher.button.setEnabled(adapter.hasSelectedBrand());
    }
}
