package com.allefen.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.allefen.common.CountryCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The typed store's rules: defaults, clearing, persisted keys and reset; the base URL's setting. */
@RunWith(RobolectricTestRunner.class)
public class Settings2Test {

    @Test
    public void typedDefaultsAndClearing() {
        Setting<Boolean> flag = new Setting<Boolean>("test_flag", Boolean.class);
        assertNull(Settings2.get(flag));
        assertEquals(Boolean.TRUE, Settings2.getOrDefault(flag, true));
        assertFalse(Settings2.isSet(flag));
        assertFalse(Settings2.getBoolean(flag));
        // a key built again under the same name reaches the same value
        Settings2.set(new Setting<Boolean>("test_flag", Boolean.class), false);
        assertTrue(Settings2.isSet(flag));
        assertEquals(Boolean.FALSE, Settings2.getOrDefault(flag, true));
        Settings2.clear(flag);
        assertFalse(Settings2.isSet(flag));

        // a key's own default answers get, not getOrDefault or isSet
        assertNotNull(Settings2.get(AppSettings.DEVICE_CONFIG));
        assertFalse(Settings2.getBoolean(AppSettings.DEBUG_BUILD));
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.JP);
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, null);
        assertNull(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        assertEquals(CountryCode.US, Settings2.getOrDefault(AppSettings.COUNTRY_ISO_CODE, CountryCode.US));
    }

    @Test
    public void persistedKeysOutliveMemoryUntilReset() {
        Context context = RuntimeEnvironment.getApplication();
        Settings2.set(AppSettings.APP_CONTEXT, context);
        SharedPreferences prefs = context.getSharedPreferences("settings2", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("saved_done", true).commit();
        Setting<Boolean> saved = new Setting<Boolean>("saved_done", Boolean.class, null, true);
        assertTrue(Settings2.getBoolean(saved));

        Settings2.set(AppSettings.REMOTE_SETUP_DONE, true);
        assertTrue(prefs.getBoolean("remote_setup_done", false));
        Settings2.reset();
        assertFalse(Settings2.isSet(AppSettings.REMOTE_SETUP_DONE));
        assertFalse(Settings2.isSet(saved));
        assertFalse(prefs.contains("remote_setup_done"));
        // values the start keeps in memory stay
        assertSame(context, Settings2.get(AppSettings.APP_CONTEXT));
    }

    @Test
    public void baseUrlFollowsItsSetting() {
        ServerConfig env = Settings2.get(AppSettings.SERVER_ENV);
        String prod = env.getUrl();
        Settings2.set(AppSettings.CLOUD_URL, "http://127.0.0.1:8089");
        Settings2.set(AppSettings.IMAGE_URL, "http://127.0.0.1:8089/images");
        assertEquals("http://127.0.0.1:8089", Settings2.get(AppSettings.SERVER_ENV).getUrl());
        assertEquals("http://127.0.0.1:8089/images", env.getImageBaseUrl());
        Settings2.clear(AppSettings.CLOUD_URL);
        Settings2.clear(AppSettings.IMAGE_URL);
        assertEquals(prod, env.getUrl());
    }
}
