package com.allefen.util;

public abstract class PriorityRunnable implements Runnable {
	
	/**
	 * Defaults to 0, the same as a plain Runnable. Higher values run first.
	 */
	int getPriority(){ // priority for thread pool
        return 0;
    }
}
