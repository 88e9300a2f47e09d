/*
 * Runs a wrapped Runnable, logging rather than rethrowing any Throwable, then always logs the
 * elapsed time under the optional name.
 */
package com.allefen.util;

final class DbTimedRunnable implements Runnable {
    final Runnable runnable;
    final String name;

    DbTimedRunnable(Runnable r, final String name) {
        runnable = r;
        this.name = name;
    }

    @Override
    public void run() {
        long start = System.nanoTime();
        try {
            runnable.run();
        } catch (Throwable t) {
            Logger2.error(ThreadManager.TAG, ThreadManager.TAG, t);
        } finally {
            long end = System.nanoTime();
            // Integer division truncates: 2,500,000 ns logs as 2ms.
            String log = "DB THREAD " + (name == null ? "" : name) + " (" + ((end - start)/1000000l) + "ms)";
            Logger2.debug(ThreadManager.TAG, log);
        }
    }
}
