/*
 * Runs updateUser on the static DataManager.database with the captured string key and Bundle, on
 * the executing thread.
 */
package com.allefen.data;

import android.os.Bundle;

class KeyBundleTask implements Runnable {

    final DataManager owner;

    final String key;

    final Bundle bundle;

    KeyBundleTask(DataManager owner, String key, Bundle bundle) {
        this.owner = owner;
        this.key = key;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        DataManager.database.updateUser(key, bundle);
    }
}
