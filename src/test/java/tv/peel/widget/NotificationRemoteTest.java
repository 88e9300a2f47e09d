package tv.peel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.allefen.SmartIr;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;
import tv.peel.widget.service.ForegroundService;

/**
 * The notification remote switched on: it posts the current room's remote, its keys send the devices'
 * codes, and its arrow moves to the next room, which the notification then shows.
 */
public class NotificationRemoteTest extends AppTestBase {

    @Test
    public void notificationRemotePostsSendsKeysAndMovesToTheNextRoom() throws Exception {
        AppFixture.roomWithTvAndBox("Bedroom");
        AppFixture.roomWithTvAndBox("Living room");
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // the settings switch of the notification remote
        DeviceUtils.setNotificationWidgetEnabled(true);
        AppFixture.settle();

        assertTrue(startedServices().contains(ForegroundService.class.getName()));
        View remote = expanded(manager);
        assertEquals(Arrays.asList("Living room \nMotorola Cable / satellite box", "Settings", "TV", "Cable / satellite box", "On now", "INPUT"),
                AppFixture.appliedTexts(remote));

        SmartIr emitter = AppFixture.smartIr();
        int sent = emitter.getTransmitted().size();
        remote.findViewById(ViewIds.btn4).performClick();
        // the box's Channel_Up of codeset 2001
        assertEquals("96,24,24,24,48,24,48,24", WidgetRun.awaitIr(emitter, sent + 1).get(sent).code);

        remote.findViewById(ViewIds.widget_device_select_next).performClick();
        AppFixture.settle();
        assertEquals("Bedroom \nMotorola Cable / satellite box", AppFixture.appliedTexts(expanded(manager)).get(0));
    }

    private static View expanded(NotificationManager manager) {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf(manager).getNotification(1).bigContentView.apply(app, new FrameLayout(app));
    }

    private static List<String> startedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<String> started = new ArrayList<>();
        for (Intent next = app.getNextStartedService(); next != null; next = app.getNextStartedService()) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }
}
