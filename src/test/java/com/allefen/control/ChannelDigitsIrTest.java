package com.allefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.SmartIr;

import org.junit.Test;

import java.net.URI;
import java.util.List;

/** A channel number goes out digit by digit with Delay codes. */
public class ChannelDigitsIrTest extends ActivityIrBase {

    @Test
    public void channelDigitsGoOutWithDelaysThenEnter() throws Exception {
        activity.setState(2);
        assertTrue(activity.canSendUri(new URI("live://tune/12?delayms=200"), 151));

        List<SmartIr.Transmission> sent = await(3);
        assertEquals("100,50,14,60", sent.get(0).code);
        assertEquals("100,50,15,60", sent.get(1).code);
        assertEquals("100,50,13,60", sent.get(2).code);
        assertTrue(sent.get(1).time - sent.get(0).time >= 200);
        assertTrue(sent.get(2).time - sent.get(1).time >= 200);
    }
}
