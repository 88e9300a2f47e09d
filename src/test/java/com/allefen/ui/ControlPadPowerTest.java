package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

/**
 * The pad's "all" power key turns the TV and, 750 ms later, the box on, then tunes the box to the
 * cloud's auto tune-in pick (Sports One, channel 30 of the room's lineup) with its digits and Enter.
 */
public class ControlPadPowerTest extends PadTestBase {

    @Test
    public void allPowerTurnsBothOnAndTunesTheAutoTuneInChannel() throws Exception {
        openPad();
        press(key("-1"));
        assertEquals(Arrays.asList(TV_POWER, BOX_POWER, BOX_3, BOX_0, BOX_ENTER), awaitSent(5));
    }
}
