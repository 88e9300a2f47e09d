/*
 * Wraps a Runnable with a fixed priority so that a priority queue can order it, higher priority
 * first.
 */
package com.allefen.util;

import java.util.concurrent.FutureTask;

final class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<T>>{ // comparing by priority for thread pool

	@Override
	public int compareTo(PriorityFutureTask<T> another) {
		return comparePriority(another);
	}
	
	private final int priority;

	public PriorityFutureTask(int priority, Runnable r, T res) {
		super(r, res);
		this.priority = priority;
	}

	public int comparePriority(PriorityFutureTask<T> another) {
		// Example: this is 5 and another is 2, which gives -3 and so -1, putting this first; equal
		// priorities compare as 0.
		long res = another.priority - this.priority;
		return 0 == res ? 0 : 0 > res ? -1 : 1;
	}
}
