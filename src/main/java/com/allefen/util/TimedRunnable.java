/*
 * Runs a task and logs its duration with an optional label. Anything the task throws is logged
 * instead of rethrown, so the calling thread keeps going.
 */
package com.allefen.util;

final class TimedRunnable implements Runnable {
    final Runnable task;
    final String label; 

    TimedRunnable(Runnable task, String label) {
        this.task = task;
        this.label = label;
    }

    @Override
    public void run() {
        long t1 = System.nanoTime();        
        try {
            task.run();
        } catch (Throwable e) {
            Logger2.error(ThreadManager.TAG, ThreadManager.TAG, e);
        } finally {
            // Integer division truncates, so 2.9 ms logs as 2ms; a null label leaves the name
            // blank.
            String msg = "NON-UI THREAD " + (label == null ? "" : label) + " (" + (System.nanoTime()-t1)/1000000 + "ms)";
            Logger2.debug(ThreadManager.TAG, msg);
        }
    }
}
