/*
 * Posted when a successful load returns a null airing list; calls hideAlwaysOnWidget on the
 * activity, reached through the callback's ContentLoadRunnable.
 */
package com.allefen.main;

class EmptyResultRunnable implements Runnable {
    EmptyResultRunnable(ProgramsCallback callback) {
        this.parent = callback;
    }

    @Override
    public void run() {

        parent.parent.activity.hideAlwaysOnWidget();
    }

    final ProgramsCallback parent;
}
