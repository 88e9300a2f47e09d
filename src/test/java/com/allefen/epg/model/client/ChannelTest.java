package com.allefen.epg.model.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A lineup channel as the channel settings read it: HD/SD type, number without leading zeros, alias over number. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void lineupChannel() {
        Channel hd = new Channel("L1ABC7", "ABC", "007", null, "en", null, "p1", null, "hd", "s1", null, null, "L1", false, false);
        assertEquals(1, hd.getType());
        assertEquals("7", hd.getChannelNumber());
        assertEquals("ABC", hd.getName());
        assertEquals("7", hd.getAlias());
        hd.setAlias("507");
        assertEquals("507", hd.getAlias());
        assertEquals(0, new Channel("L1X2", "X", "2", null, "en", "X", "p2", null, "SD", "s2", null, null, "L1", false, false).getType());
    }
}
