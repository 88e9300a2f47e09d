/*
 * Starts the ad waterfall with the value 127 when the holder's activity has an ad controller, and
 * does nothing otherwise.
 */
package com.allefen.ui;

class ControlPadRunner implements Runnable {
    final ControlPadHolder parent;

    ControlPadRunner(ControlPadHolder parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.adController != null) {
            parent.activity.adController.loadWaterfall(127);
        }
    }
}
