package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.back;
import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.allefen.ui.ViewIds;

import org.junit.Test;

import tv.peel.app.AppTestBase;

/**
 * Preset keys (a class of its own, as the content's user outlives a test): a label with an
 * underscore is shown whole when the keys are opened again.
 */
public class PresetKeyLabelTest extends AppTestBase {

    @Test
    public void labelWithAnUnderscoreIsShownWhole() throws Exception {
        Activity settings = PresetKeysTest.openJapanese();
        tap(settings, "Living room");
        tap(settings, "BS");
        tap(settings, "1");
        Dialog key = dialog();
        ((EditText) key.findViewById(ViewIds.edittext)).setText("NHK_BS1");
        press(key, 0);

        // opened again, the keys are read back from the stored labels
        back(settings);
        tap(settings, "BS");
        assertTrue(texts(settings).toString(), texts(settings).contains("BS NHK_BS1"));
    }
}
