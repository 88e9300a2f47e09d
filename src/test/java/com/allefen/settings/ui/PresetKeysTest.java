package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.follow;
import static com.allefen.settings.ui.SettingsScreens.menu;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.allefen.SmartIr;
import com.allefen.common.CountryCode;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Preset keys: on a Japanese lineup with BS and CS, the room overview opens the BS preset keys, where
 * key 1 is given a channel that it keeps after a restart; the remote's BS key and preset key 1 reach
 * the box.
 */
public class PresetKeysTest extends AppTestBase {

    @Test
    public void presetKeyKeepsItsChannel() throws Exception {
        Activity settings = openJapanese();
        tap(settings, "Living room");
        List<String> shown = texts(settings);
        // the lineup carries BS and CS: both rows show
        assertTrue(shown.toString(), shown.contains("BS") && shown.contains("CS"));
        tap(settings, "BS");
        assertTrue(texts(settings).contains("Assign channels to the preset keys of BS."));

        tap(settings, "1");
        Dialog key = dialog();
        ((EditText) key.findViewById(ViewIds.edittext)).setText("101");
        press(key, 0);
        assertTrue(texts(settings).contains("BS 101"));

        AppFixture.restart();
        Activity guide = AppFixture.launch();
        menu(guide, ViewIds.menu_settings);
        settings = follow(guide);
        tap(settings, "Living room");
        tap(settings, "BS");
        assertTrue(texts(settings).contains("BS 101"));

        // on the remote the box's BS key, then preset key 1, reach the IR emitter
        tap(guide, ViewIds.mini_remote_icon);
        Activity remote = follow(guide);
        SmartIr emitter = AppFixture.smartIr();
        int before = emitter.getTransmitted().size();
        tap(remote, "BS");
        tap(remote, "1");
        // the IR queue waits out a code's length before it sends the next
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppFixture.settle();
        List<String> sent = new ArrayList<>();
        for (SmartIr.Transmission code : emitter.getTransmitted().subList(before, emitter.getTransmitted().size())) {
            sent.add(code.code);
        }
        assertEquals(Arrays.asList("128,64,16,48,16,16,48,16", "128,64,16,16,16,16,16,48"), sent);
    }

    /** Saves a room on the Japanese satellite lineup, starts the app and opens the settings. */
    static Activity openJapanese() throws Exception {
        AppFixture.roomWithTvAndBox(CountryCode.JP, "1000001", "JP-BSCS", "Living room",
                "Samsung", AppFixture.TV_CODESET, "Hikari", 2301);
        Activity guide = AppFixture.launch();
        menu(guide, ViewIds.menu_settings);
        return follow(guide);
    }
}
