/*
 * Stand-in for the small foreground-detector library the app uses (package
 * com.lifecycle.foreground): a listener told when the app's first screen comes to the front and
 * when its last one leaves.
 */
package com.lifecycle.foreground;

public interface AppLifecycleListener {

    void onBecameForeground();

    void onBecameBackground();
}
