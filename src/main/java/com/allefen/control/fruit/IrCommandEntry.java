package com.allefen.control.fruit;

/**
 * One queued send of the Pronto blaster: pulses and silences at a frequency, or only a wait when
 * durationOnly is set.
 */
class IrCommandEntry
{
    final String command;
    final int[] pattern;
    final int[] spacing;
    final int frequency;
    final int repeatCount;
    final long onceDurationMsec;
    final boolean durationOnly;

    IrCommandEntry(String command, int frequency, int[] pattern, int[] spacing, int repeatCount, long onceDurationMsec, boolean durationOnly)
    {
        this.command = command;
        this.frequency = frequency;
        this.pattern = pattern;
        this.spacing = spacing;
        this.repeatCount = repeatCount;
        this.onceDurationMsec = onceDurationMsec;
        this.durationOnly = durationOnly;
    }
}
