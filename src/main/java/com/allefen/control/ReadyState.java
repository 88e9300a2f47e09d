package com.allefen.control;

/**
 * Entry 0 of LearningDevice.STATES, matching LearningDevice.READY. No behavior.
 */
public class ReadyState extends LearningDeviceState {

  public ReadyState() {}
}
