/*
 * Empty base type for the state markers Device2 keeps in its STATES table.
 */
package com.allefen.control;

public abstract class DeviceState {

  public DeviceState() {}
}
