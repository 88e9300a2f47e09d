package com.allefen.analytics;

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

/** The location history over a blank log.txt: the location.updated broadcast starts the log afresh with its unit. */
public class LocationLogBlankTest extends AppTestBase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File log = new File(Environment.getExternalStorageDirectory(), "log.txt");

    @Test
    public void aBlankLogStartsAfresh() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("expiry", System.currentTimeMillis() + 3600000L).commit();
        Files.write(log.toPath(), "\n".getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(new Intent(DeviceUtils.ACTION_LOCATION_UPDATED)
                .putExtra("geo_latitude", 37.77).putExtra("geo_longitude", -122.41));
        shadowOf(Looper.getMainLooper()).idle();

        String units = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(units, units.contains("\"lat\":37.77,\"lon\":-122.41"));
    }
}
