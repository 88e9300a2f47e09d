/*
 * Main-thread step posted by AdOpenedTask; it tears the DFP banner down through clearTimestamp.
 */
package com.allefen.ads;

class HideAdRunnable implements Runnable {
    final AdOpenedTask task;
    HideAdRunnable(AdOpenedTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.loader.banner.clearTimestamp();
    }
}
