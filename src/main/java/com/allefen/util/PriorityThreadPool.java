/*
 * Runs submitted work on a thread pool whose waiting tasks sit in a priority queue, so
 * higher-priority tasks leave the queue first. newTaskFor wraps each submitted Runnable in a
 * PriorityFutureTask that the queue's comparator can order.
 */
package com.allefen.util;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {

	public PriorityThreadPool(int corePoolSize, int maxPoolSize,
	        long keepAliveTime, TimeUnit unit) {
		// The queue is unbounded, so the pool does not start threads beyond corePoolSize.
		super(corePoolSize, maxPoolSize, keepAliveTime, unit,	new PriorityBlockingQueue<Runnable>(11, new PriorityComparator()));
	}


	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {

		RunnableFuture<T> res;
		// Plain Runnables get priority 0, the same as PriorityRunnable's default.
		if (runnable instanceof PriorityRunnable) {
			res = new PriorityFutureTask<T>(((PriorityRunnable) runnable)
			        .getPriority(), runnable, value);
		} else {
	        res = new PriorityFutureTask<T>(0, runnable, value);
		}

		return res;
	}
}
