/*
 * Resubmits the parent callback's query in the search box so a regular search runs. It is posted
 * to the main looper.
 */
package com.allefen.ui;

class QueryResetRunnable implements Runnable {
    final ShowChangeCallback parent;
    QueryResetRunnable(ShowChangeCallback parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.fragment.searchView.setQuery(parent.query, true);
    }
}
