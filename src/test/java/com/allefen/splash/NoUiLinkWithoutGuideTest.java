package com.allefen.splash;

import com.allefen.setup.SetupScreens;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.ZoneOffset;

import tv.peel.app.AppTestBase;

/**
 * A peel:// reminder link in a room without a guide (a class of its own: the app's statics outlive a
 * test in the same process).
 */
@Config(qualifiers = "w360dp-h800dp")
public class NoUiLinkWithoutGuideTest extends AppTestBase {

    /** A room without a guide (Kenya has none): a show's reminder link has no lineup to set it in, and ends. */
    @Test
    public void showReminderLinkInARoomWithoutGuideEnds() throws Exception {
        SetupScreens screens = new SetupScreens();
        screens.deviceTypesOfControlOnlyRoom();
        screens.click("Done");

        String tomorrow = LocalDate.now(ZoneOffset.UTC).plusDays(1).toString();
        NoUiLinksTest.open("peel://reminder?action=create&type=tvshow&id=sh1&time=" + tomorrow + "%2020:00:00");
    }
}
