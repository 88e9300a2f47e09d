package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import tv.peel.app.AppFixture;

/**
 * Two rooms: the pad opens on the last one set up (its box has codeset 2002); the room label's
 * picker switches to the other, whose devices (box codeset 2001) the pad then shows and drives.
 */
public class ControlPadRoomsTest extends PadTestBase {

    static final String BOX_2002_CHANNEL_UP = "96,24,24,24,24,24,48,24";

    @Test
    public void theRoomPickerSwitchesThePadToTheOtherRoomsDevices() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        AppFixture.roomWithTvAndBox("Bedroom", "LG", 1101, "Motorola", 2002);
        openPadFromStart();
        assertEquals("Bedroom", ((TextView) pad.findViewById(ViewIds.roomname)).getText().toString());
        press(key("Channel_Up"));
        assertEquals(Arrays.asList(BOX_2002_CHANNEL_UP), awaitSent(1));

        press(pad.findViewById(ViewIds.controlpad_room_state));
        Dialog picker = ShadowDialog.getLatestDialog();
        View living = byText(picker.getWindow().getDecorView(), "Living room");
        ListView rooms = (ListView) picker.findViewById(ViewIds.activities_lv);
        int position = rooms.getPositionForView(living);
        rooms.performItemClick(living, position, rooms.getItemIdAtPosition(position));
        settle();
        assertEquals("Living room", ((TextView) pad.findViewById(ViewIds.roomname)).getText().toString());
        press(key("Channel_Up"));
        assertEquals(Arrays.asList(BOX_2002_CHANNEL_UP, BOX_CHANNEL_UP), awaitSent(2));
    }
}
