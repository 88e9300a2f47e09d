package com.colorfy.pronto;

/**
 * Stand-in for the Pronto BLE SDK's IR code (the SDK can't be had here): a carrier frequency with
 * its pulse and silence lengths.
 */
public class IRCode {

    private final int frequency;
    private final int[] pulses;
    private final int[] silences;

    public IRCode(int frequency, int[] pulses, int[] silences) {
        this.frequency = frequency;
        this.pulses = pulses;
        this.silences = silences;
    }

    public int getFrequency() {
        return frequency;
    }

    public int[] getPulses() {
        return pulses;
    }

    public int[] getSilences() {
        return silences;
    }
}
