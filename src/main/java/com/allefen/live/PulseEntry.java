/*
 * One unique IR symbol: its mark and space values from the pulse data.
 */
package com.allefen.live;

class PulseEntry {
    int mark;
    int space;

    public PulseEntry(int mark, int space) {
        this.mark = mark;
        this.space = space;
    }
}
