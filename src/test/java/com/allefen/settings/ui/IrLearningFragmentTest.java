package com.allefen.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.PadTestBase;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import tv.peel.app.AppFixture;

/**
 * From the pad's settings (the TV's details, then Learn), the TV's Mute is learned from a remote pointed at the phone: the
 * signal the IR stand-in receives is kept, tried on the TV, confirmed, and the pad's Mute then
 * sends it.
 */
public class IrLearningFragmentTest extends PadTestBase {

    static final String LEARNED = "200,300,200,750,200,800,200,900";

    @Test
    public void aLearnedCodeIsTriedKeptAndSentByThePad() throws Exception {
        openPad();
        press(pad.findViewById(ViewIds.overflow_menu_btn));
        Activity settings = startNext();
        View room = byText(settings.getWindow().getDecorView(), "Living room");
        while (!(room.getParent() instanceof AdapterView)) {
            room = (View) room.getParent();
        }
        AdapterView<?> rooms = (AdapterView<?>) room.getParent();
        rooms.performItemClick(room, rooms.getPositionForView(room), 0);
        settle();
        View edit = null;
        for (View row = byText(settings.getWindow().getDecorView(), "Samsung TV"); edit == null; row = (View) row.getParent()) {
            edit = row.findViewById(ViewIds.edit_icon);
        }
        press(edit);
        SettingsScreens.tap(settings, "Learn");
        press(((View) byText(settings.getWindow().getDecorView(), "Mute").getParent()).findViewById(ViewIds.learn_btn));

        // the remote's key reaches the phone while it listens
        boolean received = false;
        for (int i = 0; i < 200 && !received; i++) {
            received = AppFixture.smartIr().receiveSignal(38000, LEARNED + ",200,50");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(received);
        settle();
        View test = FragmentNavigator.getContentFragment((FragmentActivity) settings).getView().findViewById(ViewIds.test_btn);
        press(test);
        assertEquals(Arrays.asList(LEARNED), awaitSent(1));
        Dialog didItWork = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) didItWork = dialog;
        }
        press(didItWork.findViewById(android.R.id.button1));

        settings.onBackPressed();
        settle();
        back();
        press(key("Mute"));
        assertEquals(Arrays.asList(LEARNED, LEARNED), awaitSent(2));
    }
}
