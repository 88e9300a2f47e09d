/*
 * Posted when loading airings fails; calls hideAlwaysOnWidget on the activity that started the
 * load.
 */
package com.allefen.main;

class FailedRunnable implements Runnable {
        FailedRunnable(ProgramsCallback callback) {
            parent = callback;
        }

        @Override
        public void run() {
            parent.parent.activity.hideAlwaysOnWidget();        }

        final ProgramsCallback parent;
    }
