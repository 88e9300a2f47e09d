package com.allefen.util;

/**
 * A runnable which runs the wrapped Runnable inline and logs its duration. This runnable does not queue this work.
 */
public class ReusableTimedRunnable implements Runnable {
    
    /**
     * The wrapped task
     */
    private Runnable task;
    
    /**
     * A task label, good for debugging
     */
    private String label;
    
    /**
     * Note the argument order: label comes first here, unlike the other timed runnables.
     */
    public ReusableTimedRunnable(final String label, final Runnable task) {
        this.task = task;
        this.label = label;
    }
    
    @Override
    public void run() {
        final long startTime = System.nanoTime();
        long endTime = startTime;
        try {
            
            task.run();
            
        } catch (final Throwable throwable) {
            // Any Throwable is logged and swallowed; the timing line is still written.
            Logger2.error(ThreadManager.TAG, ThreadManager.TAG, throwable);
        } finally {
            endTime = System.nanoTime();
            
            final StringBuilder sb = new StringBuilder();
            
            sb.append("THREAD").append(" ").append(label == null ? "" : label);
            
            sb.append(" (");
            // 4,700,000 ns is logged as "THREAD label (4ms)", because the division truncates.
            sb.append((endTime - startTime) / 1000000).append("ms");
            sb.append(")");
            
            Logger2.debug(ThreadManager.TAG, sb.toString());
        }
    }
}
