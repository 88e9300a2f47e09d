/*
 * Wraps a task so that each run is timed and logged with the Reminder THREAD prefix; a Throwable
 * from the task is logged and swallowed, so the caller never sees it.
 */
package com.allefen.util;

/**
 * A runnable which runs the wrapped Runnable inline and logs its duration as Reminder THREAD. This runnable does not queue this work.
 */
final class ReminderTimedRunnable implements Runnable {
    
    private final Runnable task;
    
    private final String label;
    
    ReminderTimedRunnable(final Runnable task, final String label) {
        this.task = task;
        this.label = label;
    }
    
    @Override
    public void run() {
        final long startTime = System.nanoTime();
        long endTime = startTime;
        try {
            
            task.run();
            
        }
        catch (final Throwable throwable) {
            // Because Throwable is caught here, neither exceptions nor Errors from the task reach
            // whoever called run.
            Logger2.error(ThreadManager.TAG, ThreadManager.TAG, throwable);
        }
        finally {
            endTime = System.nanoTime();
            
            final StringBuilder sb = new StringBuilder();
            
            sb.append("Reminder THREAD").append(" ").append(label == null ? "" : label);
            
            sb.append(" (");
            // Elapsed nanoseconds are divided by 1,000,000 and truncated, so a 999,999 ns run logs
            // as 0ms.
            sb.append((endTime - startTime) / 1000000).append("ms");
            sb.append(")");
            
            Logger2.debug(ThreadManager.TAG, sb.toString());
        }
    }
}
