/*
 * Receives events from the room's IR learning and hands results to IrLearningFragment2. On a
 * learned code it stores the frequency and the comma-joined pattern on the fragment, then posts
 * LearnSuccessRunnable to the main thread. Timeout and error events each post their own relearn
 * runnable, and all other event types are ignored.
 */
package com.allefen.settings.ui;

import com.allefen.util.EventListener;
import com.allefen.util.ThreadManager;

/**
 * The IR code learning callback
 *
 */
class IrLearnCallback extends EventListener {
    final IrLearningFragment2 fragment;
	IrLearnCallback(IrLearningFragment2 fragment) {
	    this.fragment = fragment;
	}
	
    @Override
    public final void onEvent(int eventType, Object froms, Object... args) {
    	int freq;
    	StringBuilder sb;
    	switch(eventType) {
    		case 14:
    			// a code was learned: frequency and pattern
    			freq = (Integer) args[1];
    			// Expects args[1] to be an Integer frequency and args[2] an int array; other types
    			// throw ClassCastException here.
    			int[] ir = (int[]) args[2];
    			this.fragment.learnedFrequency = String.valueOf(freq);
    			sb = new StringBuilder();
    			// Joins the pulses with commas and no trailing comma, so {9000, 4500, 560} becomes
    			// "9000,4500,560"; an empty array gives an empty string.
    			for (int i = 0; i < ir.length; i++) {
    				sb.append(String.valueOf(ir[i]));
    				if (i != (ir.length - 1)) {
    					sb.append(",");
    				}
    			}
    			this.fragment.learnedPattern = sb.toString();
    			// The fields are written on the callback's thread and read by LearnSuccessRunnable
    			// on the main thread.
    			ThreadManager.postMain(IrLearningFragment2.TAG, "enable test button", new LearnSuccessRunnable(this));
    			break;
    		case 15:
    			ThreadManager.postMain(IrLearningFragment2.TAG, "timeout relearn dialog", new TimeoutRelearnRunnable(this));
    		    break;
    		case 17:
    			ThreadManager.postMain(IrLearningFragment2.TAG, "error relearn dialog", new ErrorRelearnRunnable(this));
    		    break;
    		default:
    	    	break;
    	}
    }
}
