package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import org.junit.Test;

import java.util.Arrays;

/** The pad's keys reach the device of the activity that has them. */
public class ControlPadKeysTest extends PadTestBase {

    @Test
    public void keysReachTheirDevices() throws Exception {
        openPad();
        assertEquals(ControlPadActivity.class, pad.getClass());

        press(key("Channel_Up"));
        press(key("Mute"));
        press(pad.findViewById(200022));  // the keypad's 2
        press(key("Enter"));
        // the phone's own volume key drives the TV
        pad.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        settle();
        assertEquals(Arrays.asList(BOX_CHANNEL_UP, TV_MUTE, BOX_2, BOX_ENTER, TV_VOLUME_DOWN), sent());
    }
}
