/*
 * Runnable that disconnects one device; Device2.disconnectAsync queues it when called on the main
 * thread.
 */
package com.allefen.control;

class DisconnectTask implements Runnable {

    final Device2 device;

    DisconnectTask(Device2 device) {
        this.device = device;
    }

    @Override
    public void run() {
        device.disconnect();
    }
}
