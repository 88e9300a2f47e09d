/*
 * Runnable that calls refreshList on the SettingsFragment given at construction, so a refresh can
 * be posted.
 */
package com.allefen.settings.ui;

class ListRefreshTask implements Runnable {
    final SettingsFragment host;

    ListRefreshTask(SettingsFragment settingsFragment) {
        this.host = settingsFragment;
    }

    @Override
    public void run() {
        this.host.refreshList();
    }
}
