package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * In a TV + box room the pad's first volume key asks, once, for the device that controls the
 * volume; after the pick the volume keys reach that device.
 */
public class ControlPadVolumeTest extends PadTestBase {

    @Test
    public void firstVolumeKeyAsksOnceForTheVolumeDeviceThenTheVolumeKeysReachIt() throws Exception {
        openPad();
        tap(key("Volume_Up"));
        Dialog volume = awaitDialog(ViewIds.activities_lv);
        // each device of the room once
        ListView rows = volume.findViewById(ViewIds.activities_lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(ViewIds.main_item)).getText().toString());
        }
        assertEquals(Arrays.asList("Motorola Cable / satellite box", "Samsung TV"), names);
        click((View) byText(volume.getWindow().getDecorView(), "Samsung TV").getParent());
        press(((AlertDialog) volume).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(Arrays.asList(), sent());

        tap(key("Volume_Up"));
        tap(key("Volume_Down"));
        assertEquals(Arrays.asList(TV_VOLUME_UP, TV_VOLUME_DOWN), awaitSent(2));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && dialog.findViewById(ViewIds.activities_lv) != null);
        }
    }
}
