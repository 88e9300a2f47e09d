package com.allefen.control;

/**
 * Marker base for learning states. Only class names are used, in logs.
 */
public abstract class LearningDeviceState {

  public LearningDeviceState() {}
}
