/*
 * Pairs a task with a priority reported through getPriority. It runs the task, logs any Throwable
 * instead of letting it escape, and always logs the elapsed time in milliseconds under the given
 * name.
 */
package com.allefen.util;

final class PriorityTimedRunnable
extends PriorityRunnable {
    final int priority;
    final Runnable task;
    final String name;

    PriorityTimedRunnable(int priority, Runnable runnable, String name) {
        this.priority = priority;
        this.task = runnable;
        this.name = name;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public void run() {
        long startTime = System.nanoTime();
        try {
            this.task.run();
        }
        catch (Throwable e) {
            Logger2.error(ThreadManager.TAG, ThreadManager.TAG, e);
        }
        finally {
            // The nanoTime difference divided by 1,000,000 gives whole milliseconds, so a run of
            // 2,500,000 ns is logged as 2ms.
            Logger2.debug(ThreadManager.TAG, "BGND THREAD " + this.name + " (" + (System.nanoTime() - startTime) / 1000000 + "ms)");
        }
    }
}
