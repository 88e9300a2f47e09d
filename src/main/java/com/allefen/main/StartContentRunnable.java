/*
 * Runs once a group has been cached, and opens the tab fragment with the next action, extras and
 * tab type taken from the originating ContentLoadRunnable.
 */
package com.allefen.main;

class StartContentRunnable implements Runnable {
    StartContentRunnable(ProgramsCallback callback) {

        this.parent = callback;
    }

    @Override
    public void run() {
        parent.parent.activity.openTabFragment(parent.parent.nextAction, parent.parent.extras, parent.parent.tabType);
    }

    final ProgramsCallback parent;
}
