/*
 * Runnable wrapper that calls DeviceUtils.init, so init can be posted as a task.
 */
package com.allefen.util;

final class InitTask implements Runnable {
    @Override
    public void run() {
        DeviceUtils.init();
    }
}
