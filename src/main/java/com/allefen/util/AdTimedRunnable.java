/*
 * Runs a wrapped task, logging any Throwable it throws instead of passing it on, then always logs
 * a debug line with the optional name and elapsed milliseconds.
 */
package com.allefen.util;

/**
 * Runnable wrapper to time how long a task takes to run
 */
final class AdTimedRunnable implements Runnable {
    final Runnable task;
    final String name;

    AdTimedRunnable(final Runnable task, final String name) {
        this.task = task;
        this.name = name;
    }

    @Override
    public void run() {
        long stop, start = System.nanoTime();
        try {
            task.run();
        } catch (final Throwable t) {
            Logger2.error(ThreadManager.TAG, ThreadManager.TAG, t);
        } finally {
            stop = System.nanoTime();
            // Integer division truncates, so 2,500,000 ns shows as 2ms; a null name leaves two
            // spaces.
            final String message = "AD THREAD " + (name == null ? "" : name) + " " + "(" + (((stop - start) / 1000000)) + "ms)";
            Logger2.debug(ThreadManager.TAG, message);
        }
    }
}
