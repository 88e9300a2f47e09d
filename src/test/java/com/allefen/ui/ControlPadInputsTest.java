package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The input key first asks for the devices' inputs (InputConfigDialog): the TV's input is picked
 * by testing it, saved, and then the key switches the TV; with inputs set, a held volume key
 * repeats on the TV.
 */
public class ControlPadInputsTest extends PadTestBase {

    static final String TV_HDMI2 = "169,168,21,63,63,63,63,21";
    static final String TV_INPUT = "169,168,21,63,63,63,21,21";

    @Test
    public void inputsAreSetUpThenTheInputKeyAndAHeldVolumeKeyReachTheTv() throws Exception {
        openPad();
        press(text("Cable / satellite box input"));
        Dialog inputs = awaitDialog(ViewIds.input_activity);
        assertEquals("Not configured", ((android.widget.TextView) ((View) byText(inputs.getWindow().getDecorView(), "Samsung TV")
                .getParent()).findViewById(ViewIds.input_configure)).getText().toString());

        // the TV's row opens the input tester; its first input is tried on the TV and kept
        click((View) byText(inputs.getWindow().getDecorView(), "Samsung TV").getParent());
        click(text("Next"));
        press(pad.getWindow().getDecorView().findViewWithTag("btnView0").findViewById(ViewIds.test_other_btn_large_view));
        assertEquals(Arrays.asList(TV_HDMI2), sent());
        press(pad.findViewById(ViewIds.yes_btn));
        inputs = awaitDialog(ViewIds.input_activity);
        assertEquals("Input 1", ((android.widget.TextView) ((View) byText(inputs.getWindow().getDecorView(), "Samsung TV")
                .getParent()).findViewById(ViewIds.input_configure)).getText().toString());
        press(inputs.findViewById(android.R.id.button1));

        press(text("Cable / satellite box input"));
        assertEquals(Arrays.asList(TV_HDMI2, TV_INPUT), sent());

        // held for half a second: the volume goes up several steps, on the TV
        View volumeUp = key("Volume_Up");
        long down = SystemClock.uptimeMillis();
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        List<String> held = sentSince(2);
        assertTrue(held.toString(), held.size() >= 3);
        assertEquals(held.size(), Collections.frequency(held, TV_VOLUME_UP));
    }
}
