package com.allefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allefen.SmartIr;

import org.junit.Test;

import java.util.List;

/** Starting an activity sends its power-on macro with its delays. */
public class ActivityMacroIrTest extends ActivityIrBase {

    @Test
    public void powerOnMacroSendsPowerThenInputAfterTheDelay() throws Exception {
        assertTrue(activity.canSwitchTo(1));

        List<SmartIr.Transmission> sent = await(2);
        assertEquals("100,50,10,60", sent.get(0).code);
        assertEquals("100,50,12,60", sent.get(1).code);
        assertTrue(sent.get(1).time - sent.get(0).time >= 100);
        assertEquals(2, activity.getState());
    }
}
