package com.allefen.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/**
 * The pad, already open, is sent a new intent that asks to guess the box's code: it routes again
 * with that intent's flag. (Its own class: the pad tests run one app start per class.)
 */
public class ControlPadNewIntentTest extends PadTestBase {

    @Test
    public void aNewIntentsGuessFlagReachesThePad() throws Exception {
        openPad();

        screens.peekLast().newIntent(new Intent(pad, ControlPadActivity.class).putExtra("guess_stb_code", true));
        settle();
        assertTrue(((ControlPadActivity) pad).intentBundle.getBoolean("guess_stb_code"));
    }
}
