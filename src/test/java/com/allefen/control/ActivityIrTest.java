package com.allefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.SmartIr;

import org.junit.Test;

import java.util.List;

/** A key pressed in an activity reaches the IR emitter. */
public class ActivityIrTest extends ActivityIrBase {

    @Test
    public void keyPressReachesTheEmitterWithFrequencyAndPattern() throws Exception {
        activity.setState(2);
        assertTrue(activity.canSendKey("Channel_Up", 151));

        SmartIr.Transmission sent = await(1).get(0);
        assertEquals(FREQ, sent.frequency);
        assertEquals("100,50,11,60", sent.code);
    }
}
