package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.MediaRouteChooserDialog;
import android.view.View;
import android.widget.FrameLayout;

import com.allefen.util.ChooserDialogFragment;
import com.allefen.util.DeviceUtils;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;

/**
 * A Chromecast session started while a trailer plays on the video wall (Play services are on the
 * phone), from the route chooser that the wall's Cast item opens: the wall casts its clip, the
 * room gets its Chromecast activity, the pad's cast buttons pause and resume the session's media,
 * and the notification remote's cast button steps its volume.
 */
public class ControlPadCastTest extends PadTestBase {

    @Test
    public void padPausesAndResumesTheCastSessionAndTheNotificationStepsItsVolume() throws Exception {
        Activity home = HomeScreen.start();
        // the Streaming tab's last row, Trailers: its first clip opens the wall, and plays there
        Activity wall = HomeScreen.playTrailer(home);

        // Cast in the wall's action bar, an icon's size, opens the route chooser, as the pad's cast button does
        View cast = shadowOf(wall).getOptionsMenu().findItem(ViewIds.menu_cast).getActionView();
        assertTrue(cast.isShown());
        int icon = Math.round(48 * wall.getResources().getDisplayMetrics().density);
        assertTrue(cast.getWidth() + "px", cast.getWidth() > 0 && cast.getWidth() <= icon);
        cast.performClick();
        AppFixture.settle();
        assertChooserShown();
        assertTrue(((FragmentActivity) wall).getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof ChooserDialogFragment));
        ShadowDialog.getLatestDialog().dismiss();

        // the user picks a Chromecast in the cast button's route dialog
        CastSession session = HomeScreen.castTo(wall, "Living room TV");
        RemoteMediaClient media = session.getRemoteMediaClient();
        assertEquals("Orbit Station trailer", media.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE));
        assertTrue(media.isPlaying());

        openPadFrom(home);
        assertTrue(AppFixture.texts(pad).toString(), AppFixture.texts(pad).containsAll(Arrays.asList("Living room TV", "Orbit Station trailer")));
        // the route button beside the cast header opens the chooser too
        View route = text("Cast");
        assertTrue(route.getWidth() > 0 && route.getHeight() > 0);
        route.performClick();
        AppFixture.settle();
        assertChooserShown();
        ShadowDialog.getLatestDialog().dismiss();
        press(key("cast_pause"));
        assertTrue(media.isPaused());
        press(key("cast_play"));
        assertTrue(media.isPlaying());

        // the notification remote switched on shows the session's buttons; the one bound to the
        // cast volume while the media plays steps it down
        Context app = RuntimeEnvironment.getApplication();
        DeviceUtils.setNotificationWidgetEnabled(true);
        AppFixture.settle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View remote = shadowOf(manager).getNotification(1).bigContentView.apply(app, new FrameLayout(app));
        remote.findViewById(ViewIds.img_pause).performClick();
        AppFixture.settle();
        assertEquals(0.95, session.getVolume(), 0.001);
    }

    /** The route chooser is up, with its title and the line that no cast device was found. */
    private static void assertChooserShown() {
        assertTrue(ShadowDialog.getLatestDialog() instanceof MediaRouteChooserDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<String> texts = AppFixture.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(Arrays.asList("Cast to", "No cast devices found"), texts);
    }
}
