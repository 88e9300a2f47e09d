/*
 * Runs addUser on the static DataManager.database with the two captured strings and the Bundle, on
 * the executing thread.
 */
package com.allefen.data;

import android.os.Bundle;

class StringBundleTask implements Runnable {

    final DataManager owner;

    final String firstString;
    final String secondString;

    /**
     * Held by reference, so edits made to the Bundle before run reach addUser.
     */
    final Bundle bundle;

    StringBundleTask(DataManager owner, String firstString, String secondString, Bundle bundle) {
        this.owner = owner;
        this.firstString = firstString;
        this.secondString = secondString;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        DataManager.database.addUser(firstString, secondString, bundle);
    }
}
