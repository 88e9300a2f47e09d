package tv.peel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.allefen.control.ControlManager;
import com.allefen.setup.CountrySetupSplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The "app_reset" broadcast wipes the app's state and rooms and sends the user back to setup, once. */
public class AppResetTest extends AppTestBase {

    @Test
    public void resetClearsTheAppAndReturnsToSetup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.saveRoomAndRestart("Living room");
        StartApp.launch();
        app.getSharedPreferences("peel_private", Context.MODE_PRIVATE).edit().putString("last_show", "42").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lockscreen_enabled", true).commit();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("app_reset"));
        AppSettle.settle();

        assertFalse(app.getSharedPreferences("peel_private", Context.MODE_PRIVATE).contains("last_show"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("lockscreen_enabled"));
        assertFalse(ControlManager.hasControls());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CountrySetupSplashActivity.class.getName(), next.getComponent().getClassName());
        // one reset asks for setup once
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
