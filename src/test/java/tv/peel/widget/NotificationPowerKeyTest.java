package tv.peel.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allefen.SmartIr;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The collapsed notification remote of an activity whose TV drives it and that also holds a Roku
 * ahead of the box: the box's power key powers the box, not the Roku the notification leaves out.
 */
public class NotificationPowerKeyTest extends AppTestBase {

    @Test
    public void boxPowerKeyOfTheCollapsedNotificationPowersTheBox() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        RoomControl room = ControlManager.instance.getCurrentRoom();
        Device2 tv = null;
        Device2 box = null;
        for (Device2 device : room.getCurrentActivity().getDevices()) {
            if (device.getData().getDeviceType() == 1) tv = device;
            if (device.getData().getDeviceType() == 2) box = device;
        }
        // the activity as setup saves it: the TV controls it, then the Roku, then the box
        ActivityControl watchTv = ActivityControl.create("Watch TV on the TV");
        room.addActivity(watchTv);
        watchTv.addDevice(tv, null, new Integer[]{0, 1});
        watchTv.addDevice(AppFixture.device(6, "Roku", 6101), null, null);
        watchTv.addDevice(box, null, null);
        room.canSelectActivity(watchTv, 0);
        AppFixture.restart();

        Context app = RuntimeEnvironment.getApplication();
        DeviceUtils.setNotificationWidgetEnabled(true);
        AppFixture.settle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        View collapsed = shadowOf(manager).getNotification(1).contentView.apply(app, new FrameLayout(app));
        assertEquals("Cable / satellite box", ((TextView) collapsed.findViewById(ViewIds.text_btn2)).getText().toString());
        SmartIr emitter = AppFixture.smartIr();
        int sent = emitter.getTransmitted().size();
        collapsed.findViewById(ViewIds.btn2_area).performClick();
        // the box's Power of codeset 2001, not the Roku's of 6101
        assertEquals("96,24,48,24,24,24,48,24", WidgetRun.awaitIr(emitter, sent + 1).get(sent).code);
    }
}
