/*
 * Chooses a thread pool size from the processor count and the VM's maximum heap, both read once
 * when the object is constructed.
 */
package com.allefen.ui;

public class ThreadPoolSizer {
    private final int processorCount;
    private final long maxMemory;
    public ThreadPoolSizer(){
        processorCount = Runtime.getRuntime().availableProcessors();
        maxMemory = Runtime.getRuntime().maxMemory();
    }
    public int getPoolSize(){
        if(processorCount >= 8){
            return 20;
        }else if(processorCount >= 4){
            // 500 * 1024 * 1024 is 524,288,000 bytes and fits in an int; with 4 cores and a 512
            // MiB heap the result is 16.
            return maxMemory > 500 * 1024 * 1024 ? 16 : 12;
        }else if(processorCount >= 2){
            return 8;
        }
        // < 2 cores
        return 4;
    }
}
