package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioButton;

import com.allefen.ui.ViewIds;
import com.allefen.util.PrefsUtils;

import org.junit.Test;

import tv.peel.app.AppTestBase;

/** Auto tune-in: choosing to do nothing is kept as the remote's tune-in action. */
public class AutoTuneInSettingsTest extends AppTestBase {

    @Test
    public void doNothingIsSaved() throws Exception {
        Activity settings = open();
        tap(settings, "Auto tune-in");
        assertTrue(((RadioButton) settings.findViewById(ViewIds.peelPickRadio)).isChecked());
        tap(settings, "Do nothing");
        assertTrue(((RadioButton) settings.findViewById(ViewIds.noActionRadio)).isChecked());
        assertFalse(((RadioButton) settings.findViewById(ViewIds.peelPickRadio)).isChecked());
        assertEquals("auto_tune_in_no_action", PrefsUtils.getString(settings, "auto_tunein_action"));
    }
}
