/*
 * Runs a wrapped task inline, logs anything it throws, and then always logs a debug line with the
 * label and the elapsed time, prefixed IR THREAD.
 */
package com.allefen.util;

final class IrTimedRunnable implements Runnable {
    
    private final Runnable task;
    
    private final String label;
    
    IrTimedRunnable(final Runnable task, final String label) {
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
            
            // A null label logs as an empty string, leaving only the trailing space.
            sb.append("IR THREAD").append(" ").append(label == null ? "" : label);
            
            sb.append(" (");
            // Integer division truncates nanoseconds to whole milliseconds, so 2,700,000 ns logs
            // as 2ms.
            sb.append((endTime - startTime) / 1000000).append("ms");
            sb.append(")");
            
            Logger2.debug(ThreadManager.TAG, sb.toString());
        }
    }
}
