/*
 * Empty marker state whose class name Device2 logs for ACTIVE devices.
 */
package com.allefen.control;

public class ActiveState extends DeviceState {

  public ActiveState() {}
}
