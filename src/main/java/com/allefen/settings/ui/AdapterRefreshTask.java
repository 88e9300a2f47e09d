/*
 * Runnable that, when run, calls refreshList on the fragment held by the listener's owner.
 */
package com.allefen.settings.ui;

class AdapterRefreshTask implements Runnable {
    final RefreshListener listener;

    AdapterRefreshTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.owner.fragment.refreshList();
    }
}
