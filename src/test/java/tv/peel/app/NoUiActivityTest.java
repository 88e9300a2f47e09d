package tv.peel.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.allefen.splash.NoUiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** peel://settings links switch a setting on or off without showing a screen; a link that fails ends too. */
public class NoUiActivityTest extends AppTestBase {

    @Test
    public void settingsLinkSetsTheSetting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.launch();

        open("peel://settings/lockscreen");
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("lockscreen_enabled", false));
        open("peel://settings/lockscreen?enable=false");
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("lockscreen_enabled", true));
        // a reminder link in a room with no lineup can't be set, and the screenless activity ends
        open("peel://reminder?action=create&type=sports&id=t1");
    }

    private static void open(String link) {
        NoUiActivity activity = Robolectric.buildActivity(NoUiActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        assertTrue(activity.isFinishing());
    }
}
