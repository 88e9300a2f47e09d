package com.allefen.util;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The analytics context of a screen and the tried-codeset history of a setup. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void contextIdFromArgsElseLastContext() {
        Bundle args = new Bundle();
        args.putInt("insightcontext", 105);
        assertEquals(105, DeviceUtils.getContextId(args));
        Settings2.clear(AppSettings.LAST_INSIGHT_CONTEXT);
        assertEquals(127, DeviceUtils.getContextId((Bundle) null));
        Settings2.set(AppSettings.LAST_INSIGHT_CONTEXT, 126);
        assertEquals(126, DeviceUtils.getContextId(new Bundle()));
    }

    @Test
    public void codesetHistoryIsCommaSeparated() {
        String history = DeviceUtils.appendCodesetId("", 12);
        history = DeviceUtils.appendCodesetId(history, 7);
        assertEquals("12,7,7", DeviceUtils.appendCodesetId(history, 7));
    }
}
