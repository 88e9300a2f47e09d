package com.allefen.ir.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One key press from the frames: repeat frame repeatCount times, or the whole main frame for Full_Repeat. */
@RunWith(RobolectricTestRunner.class)
public class UesDataTest {

    @Test
    public void buildsOnePress() {
        UesData repeat = new UesData(100, "Repeat", "38000", 2, "10 20", "5 6", null, null, null, null, "7");
        assertEquals("10 20 5 6 5 6 7", repeat.getIrFrames());
        UesData full = new UesData(100, "Full_Repeat", "38000", 3, "10,20", "", "", "", "", "", "");
        assertEquals("10,20 10,20 10,20", full.getIrFrames());
    }
}
