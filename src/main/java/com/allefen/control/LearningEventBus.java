package com.allefen.control;

import com.allefen.util.EventDispatcher;

/**
 * Type of the shared LearningDevice.BUS. Adds nothing to EventDispatcher.
 */
public class LearningEventBus extends EventDispatcher {

    public LearningEventBus() {
    }
}
