/*
 * Key actions used for toasts and voice commands. Each constant carries the label that toString
 * returns, for example Volume_Up for VOLUME_UP.
 */
package com.allefen.main;

public enum KeyAction {

    VOLUME_UP("Volume_Up"),
    VOLUME_DOWN("Volume_Down"),
    MUTE("Mute"),
    UNMUTE("Unmute"),
    POWER("Power"),
    POWERON("PowerOn"),
    POWEROFF("PowerOff"),
    SWITCH_INPUT("Input"),
    PREVIOUS_CHANNEL("PREVIOUS_CHANNEL");

    private String label;

    KeyAction(String label) {

        this.label = label;
    }

    @Override
    public String toString() {

        return this.label;
    }
}
