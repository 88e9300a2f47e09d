package org.syvario;

/**
 * Connection state of a GattDevice, following BluetoothProfile's states.
 */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
