/*
 * Periodic flush loop: each run flushes the logger's batched events, then reposts this same task
 * with a 10000 delay so flushing repeats.
 */
package com.allefen.analytics;

import com.allefen.util.ThreadManager;

class BatchSendTask implements Runnable {

    final InsightLogger logger;

    BatchSendTask(final InsightLogger logger) {
        this.logger = logger;
    }

    @Override public void run() {
        logger.flush();
        ThreadManager.postTrDelayed(InsightLogger.TAG, "send batched events", this, 10000L);
    }
}
