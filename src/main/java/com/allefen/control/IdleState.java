/*
 * Empty marker state whose class name Device2 logs for IDLE devices.
 */
package com.allefen.control;

public class IdleState extends DeviceState {

  public IdleState() {}
}
