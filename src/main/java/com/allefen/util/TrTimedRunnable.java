package com.allefen.util;

/**
 * A runnable which runs the wrapped Runnable inline and logs its duration as TR THREAD. This runnable does not queue this work.
 */
final class TrTimedRunnable implements Runnable {
    
    private final Runnable task;
    
    private final String label;
    
    TrTimedRunnable(final Runnable task, final String label) {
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
            // Swallowed after logging; the duration is still logged in finally.
            Logger2.error(ThreadManager.TAG, ThreadManager.TAG, throwable);
        }
        finally {
            endTime = System.nanoTime();
            
            final StringBuilder sb = new StringBuilder();
            
            sb.append("TR THREAD").append(" ").append(label == null ? "" : label);
            
            sb.append(" (");
            // Whole milliseconds, truncated: 1,900,000 ns gives "TR THREAD label (1ms)".
            sb.append((endTime - startTime) / 1000000).append("ms");
            sb.append(")");
            
            Logger2.debug(ThreadManager.TAG, sb.toString());
        }
    }
}
