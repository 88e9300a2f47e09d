/*
 * Delayed main-thread step scheduled by RibbonPostTask that calls refreshIfCurrent on the
 * fragment, reached through the post task's response holder.
 */
package com.allefen.ui;

class ViewTrackerRefreshTask implements Runnable {
    final RibbonPostTask parent;
    ViewTrackerRefreshTask(RibbonPostTask postTask) {
        this.parent = postTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.parent.task.holder.fragment.refreshIfCurrent();
    }
}
