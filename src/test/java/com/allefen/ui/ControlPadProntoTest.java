package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.TextView;

import com.allefen.util.ProntoUi;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.peel.app.AppFixture;

/**
 * On a phone without its own IR emitter the pad drives a Pronto blaster: when Bluetooth goes off
 * the pad warns that the blaster needs it, and Bluetooth coming back takes the warning away.
 */
public class ControlPadProntoTest extends PadTestBase {

    @Test
    public void bluetoothOffIsWarnedOnThePadUntilItComesBack() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        AppFixture.phoneWithoutIr();
        AppFixture.restart();
        openPadFromStart();
        bluetooth(BluetoothAdapter.STATE_OFF);
        assertTrue(ProntoUi.warningPopup.isShowing());
        TextView message = (TextView) ProntoUi.warningPopup.getContentView().findViewById(ViewIds.warning_message);
        assertEquals(pad.getString(StringIds.pronto_bluetooth_warning_message), message.getText().toString());

        bluetooth(BluetoothAdapter.STATE_TURNING_ON);
        assertFalse(ProntoUi.warningPopup.isShowing());
    }

    /** The system's Bluetooth state broadcast. */
    static void bluetooth(int state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state));
        settle();
    }
}
