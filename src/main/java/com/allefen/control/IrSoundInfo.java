package com.allefen.control;

/**
 * A loaded IR sound: its wave name, carrier frequency and play time in ms.
 */
class IrSoundInfo {

    final String name;
    final int frequency;
    final long duration;

    IrSoundInfo(String name, int frequency, long duration) {
        this.name = name;
        this.frequency = frequency;
        this.duration = duration;
    }
}
