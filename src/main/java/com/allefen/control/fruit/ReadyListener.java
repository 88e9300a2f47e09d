package com.allefen.control.fruit;

/**
 * Callback invoked when something becomes ready.
 */
public interface ReadyListener
{
    /**
     * Takes no arguments; each implementation holds the target it acts on.
     */
    void onReady();

}
