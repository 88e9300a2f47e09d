/*
 * Runs a wrapped task inline on the calling thread and, in a finally block, logs its label and
 * elapsed milliseconds with the UI THREAD prefix; a Throwable from the task is logged, not
 * rethrown.
 */
package com.allefen.util;

final class UiTimedRunnable implements Runnable {
    
    private final Runnable task;
    
    private final String label;
    
    UiTimedRunnable(final Runnable task, final String label) {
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
            Logger2.error(ThreadManager.TAG, ThreadManager.TAG, throwable);
        }
        finally {
            endTime = System.nanoTime();
            
            final StringBuilder sb = new StringBuilder();
            
            // A null label becomes an empty string.
            sb.append("UI THREAD").append(" ").append(label == null ? "" : label);
            
            sb.append(" (");
            // The division truncates, so a run of 15,400,000 ns logs as 15ms.
            sb.append((endTime - startTime) / 1000000).append("ms");
            sb.append(")");
            
            Logger2.debug(ThreadManager.TAG, sb.toString());
        }
    }
}
