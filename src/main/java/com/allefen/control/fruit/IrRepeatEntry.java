package com.allefen.control.fruit;

/**
 * One queued send of the phone's IR emitter: a "frequency,pattern" string, or only a wait when
 * durationOnly is set.
 */
class IrRepeatEntry
{
    final String command;
    final String pattern;
    final long durationMsec;
    final boolean durationOnly;

    IrRepeatEntry(String command, String pattern, long durationMsec, boolean durationOnly)
    {
        this.command = command;
        this.pattern = pattern;
        this.durationMsec = durationMsec;
        this.durationOnly = durationOnly;
    }
}
