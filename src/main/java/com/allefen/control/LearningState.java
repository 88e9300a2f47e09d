package com.allefen.control;

/**
 * Entry 1 of LearningDevice.STATES, matching LearningDevice.LEARNING. No behavior.
 */
public class LearningState extends LearningDeviceState {

  public LearningState() {}
}
