package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.allefen.control.ControlManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The custom remote from the pad: added from the device list, a button made of the TV's Mute is
 * built (Test waits for its first command) and saved, its key sends the TV's Mute, and in edit mode the button's group is removed.
 */
public class CustomRemoteTest extends PadTestBase {

    @Test
    public void aButtonGroupIsBuiltSavedSentAndRemoved() throws Exception {
        openPad();
        ViewGroup tabs = (ViewGroup) pad.findViewById(ViewIds.controlpad_tab);
        press(tabs.getChildAt(tabs.getChildCount() - 1));
        Activity types = startNext();
        View custom = byText(types.getWindow().getDecorView(), "Device");
        ListView list = (ListView) custom.getParent().getParent();
        int position = list.getPositionForView(custom);
        list.performItemClick((View) custom.getParent(), position, list.getItemIdAtPosition(position));
        settle();
        back();

        // the first free slot opens the editor: the TV's Mute, tried as it is picked
        press(key("ADD_BTN-0"));
        assertFalse(pad.findViewById(ViewIds.test_btn).isEnabled());
        List<Spinner> spinners = new ArrayList<>();
        spinners(((ListView) pad.findViewById(ViewIds.custom_add_view)).getChildAt(0), spinners);
        touch(spinners.get(0));
        spinners.get(0).setSelection(0);
        ShadowLooper.idleMainLooper();
        Spinner commands = spinners.get(1);
        int mute = -1;
        for (int i = 0; i < commands.getAdapter().getCount(); i++) {
            if ("Mute".equals(commands.getAdapter().getItem(i))) mute = i;
        }
        touch(commands);
        commands.setSelection(mute);
        settle();
        assertEquals(Arrays.asList(TV_MUTE), awaitSent(1));
        assertTrue(pad.findViewById(ViewIds.test_btn).isEnabled());
        ((EditText) pad.findViewById(ViewIds.group_name)).setText("Quiet");
        press(pad.findViewById(ViewIds.save_btn));

        press(text("Quiet"));
        assertEquals(Arrays.asList(TV_MUTE, TV_MUTE), awaitSent(2));

        // edit mode: the button opens its group, whose removal empties the custom remote
        press(key("CUSTOM_SETTINGS"));
        press(text("Quiet"));
        shadowOf(pad).clickMenuItem(ViewIds.menu_reset);
        Dialog confirm = ShadowDialog.getLatestDialog();
        press(confirm.findViewById(android.R.id.button1));
        assertNull(text("Quiet"));
        assertNotNull(key("ADD_BTN-0"));
        assertEquals(0, ControlManager.instance.getCurrentRoom().getRoomData().getButtonGroups().size());
    }

    static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, 5, 0));
    }

    static void spinners(View view, List<Spinner> found) {
        if (view instanceof Spinner) {
            found.add((Spinner) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                spinners(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }
}
