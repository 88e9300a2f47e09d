/*
 * Orders queued thread pool tasks by casting both to PriorityFutureTask and delegating to
 * comparePriority.
 */
package com.allefen.util;

import java.util.Comparator;

class PriorityComparator<T> implements Comparator<Runnable> {
    @Override
    public int compare(Runnable r1, Runnable r2) {
        return compareTasks(r1, r2);
    }

    public int compareTasks(Runnable r1, Runnable r2) {
        // Every element compared must be a PriorityFutureTask for this cast to succeed.
        PriorityFutureTask<T> task1 = (PriorityFutureTask<T>) r1;
        PriorityFutureTask<T> task2 = (PriorityFutureTask<T>) r2;
        return task1.comparePriority(task2);
    }
}
