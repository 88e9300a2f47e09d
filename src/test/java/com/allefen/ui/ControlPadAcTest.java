package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import tv.peel.app.AppFixture;

/**
 * An air conditioner (codeset 1801: 22 to 24 degrees, three fan speeds, cool and heat) in an
 * activity of its own: its tab on the pad steps the temperature up from 22, the fan up from low,
 * and cycles the modes, each step sending its code.
 */
public class ControlPadAcTest extends PadTestBase {

    static final String T_23 = "130,65,16,16,49,16,16,49";
    static final String FAN_MED = "130,65,16,49,49,16,16,49";
    static final String MODE_COOL = "130,65,49,16,16,16,16,16";
    static final String MODE_HEAT = "130,65,49,16,16,16,16,49";

    @Test
    public void acKeysStepTheTemperatureFanAndMode() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        // as setup adds a device of another kind: an activity named by its type, the device in control
        Device2 ac = AppFixture.device(18, "Daikin", 1801);
        ActivityControl cooling = DeviceUtils.getActivityFor(ControlManager.instance.getCurrentRoom(),
                DeviceUtils.getDeviceTypeName(RuntimeEnvironment.getApplication(), 18));
        cooling.addDevice(ac, null, new Integer[] {1});
        AppFixture.settle();
        openPadFromStart();

        press((View) text("AC").getParent());
        TextView temperature = (TextView) pad.findViewById(ViewIds.temperature_txt_id);
        assertEquals("22\u00b0C", temperature.getText().toString());
        tap(key("UP"));
        assertEquals("23\u00b0C", temperature.getText().toString());
        tap(key("FAN_HIGH"));
        press(key("MODE"));
        press(key("MODE"));
        List<String> sent = awaitSent(4);
        assertEquals(Arrays.asList(T_23, FAN_MED), sent.subList(0, 2));
        assertEquals(new HashSet<>(Arrays.asList(MODE_COOL, MODE_HEAT)), new HashSet<>(sent.subList(2, 4)));
    }
}
