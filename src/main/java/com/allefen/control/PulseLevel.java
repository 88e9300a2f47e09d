package com.allefen.control;

/**
 * A sample level written by IrSoundPlayer: full positive, full negative or silence.
 */
enum PulseLevel {
    ONE,
    MINUS_ONE,
    ZERO
}
