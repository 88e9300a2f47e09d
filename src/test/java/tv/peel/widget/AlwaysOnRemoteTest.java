package tv.peel.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.allefen.SmartIr;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;
import tv.peel.widget.alwayson.AlwaysOnWidget;

/**
 * The always-on remote switched on with the overlay permission: its service puts the handle over the
 * screen, a tap on it opens the room's remote, whose keys send the devices' codes.
 */
public class AlwaysOnRemoteTest extends AppTestBase {

    @Test
    public void alwaysOnServiceShowsTheRemoteOverTheScreenAndItsKeysSend() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        Context app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // the widget settings screen: on the home screen, switched on
        WidgetSettings.setAlwaysOnHomescreen(true);
        WidgetSettings.toggleWidget(app, true);
        Robolectric.buildService(WidgetService.class, startOf(WidgetService.class)).create().startCommand(0, 1);
        AppFixture.settle();

        View handle = handleIcon();
        assertEquals(View.GONE, AlwaysOnWidget.notificationView.getVisibility());
        tap(handle);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);

        View remote = AlwaysOnWidget.notificationView;
        assertEquals(View.VISIBLE, remote.getVisibility());
        assertEquals(Arrays.asList("Living room \nMotorola Cable / satellite box", "TV", "Cable / satellite box", "Input", "On now"),
                AppFixture.appliedTexts(remote));

        SmartIr emitter = AppFixture.smartIr();
        int sent = emitter.getTransmitted().size();
        // the Channel_Up key (103) and the TV's power label (107)
        remote.findViewById(103).performClick();
        assertEquals("96,24,24,24,48,24,48,24", WidgetRun.awaitIr(emitter, sent + 1).get(sent).code);
        remote.findViewById(107).performClick();
        assertEquals("169,168,21,63,21,63,21,63", WidgetRun.awaitIr(emitter, sent + 2).get(sent + 1).code);
    }

    private static View handleIcon() {
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            View icon = view.findViewById(ViewIds.widget_remote_handle_icon);
            if (icon != null) {
                return icon;
            }
        }
        return null;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static Intent startOf(Class<?> service) {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        for (Intent next = shadow.getNextStartedService(); next != null; next = shadow.getNextStartedService()) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                return next;
            }
        }
        return null;
    }
}
