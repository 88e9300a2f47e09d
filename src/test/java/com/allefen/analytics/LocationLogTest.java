package com.allefen.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.allefen.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import tv.peel.app.AppTestBase;

/** The location history: each location.updated broadcast adds a unit to log.txt while tracking has not expired. */
public class LocationLogTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File log = new File(Environment.getExternalStorageDirectory(), "log.txt");

    private void deliver(double latitude, double longitude) {
        context.sendBroadcast(new Intent(DeviceUtils.ACTION_LOCATION_UPDATED)
                .putExtra("geo_latitude", latitude).putExtra("geo_longitude", longitude));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void locationUpdatesAreAppendedUntilExpiry() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("expiry", System.currentTimeMillis() + 3600000L).commit();
        deliver(37.77, -122.41);
        deliver(37.78, -122.42);

        String units = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(units, units.contains("\"lat\":37.77,\"lon\":-122.41"));
        assertTrue(units, units.contains("\"lat\":37.78,\"lon\":-122.42"));

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("expiry", System.currentTimeMillis() - 1).commit();
        deliver(40.0, -74.0);
        String after = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertEquals(units, after);
        assertFalse(after.contains("40.0"));
    }
}
