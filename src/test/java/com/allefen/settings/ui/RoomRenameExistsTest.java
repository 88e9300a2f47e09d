package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.allefen.control.ControlManager;
import com.allefen.ui.ViewIds;

import org.junit.Test;

import tv.peel.app.AppTestBase;

/** Room overview: a room renamed to the name of another room is refused with the "name in use" dialog. */
public class RoomRenameExistsTest extends AppTestBase {

    @Test
    public void nameOfAnotherRoomIsRefused() throws Exception {
        Activity settings = open("Bedroom");
        tap(settings, "Living room");
        tap(settings, ViewIds.rename_icon);
        Dialog rename = dialog();
        ((EditText) rename.findViewById(ViewIds.edittext)).setText("Bedroom");
        press(rename, 0);

        assertTrue(texts(dialog().getWindow().getDecorView()).contains("A room named Bedroom already exists."));
        assertEquals("Living room", ControlManager.instance.getCurrentRoom().getRoomData().getName());
    }
}
