package tv.peel.app;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.allefen.setup.CountrySetupSplashActivity;
import com.allefen.ui.ControlPadActivity;

import org.junit.Test;

/** Start-up routing: from the launcher to the first-run setup, or to the remote once a room is saved. */
public class StartupRoutingTest extends AppTestBase {

    @Test
    public void firstRunGoesToSetup() throws Exception {
        Activity front = StartApp.launch();
        assertEquals(CountrySetupSplashActivity.class, front.getClass());
    }

    @Test
    public void savedRoomGoesToTheRemote() throws Exception {
        StartApp.saveRoomAndRestart("Living room");
        Activity front = StartApp.launch();
        assertEquals(ControlPadActivity.class, front.getClass());
    }
}
