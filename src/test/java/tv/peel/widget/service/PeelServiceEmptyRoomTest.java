package tv.peel.widget.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Another app bound to the remote-control service asks for the devices of a room whose activity was
 * deleted with its device: it gets none.
 */
public class PeelServiceEmptyRoomTest extends AppTestBase {

    @Test
    public void roomDevicesOfARoomWithoutActivitiesAreNone() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        // as the device settings' delete does when the activity's main device goes
        RoomControl room = ControlManager.instance.getCurrentRoom();
        for (ActivityControl activity : room.getActivities()) {
            room.getRoomData().removeCommandId(activity.getActivityData());
            room.removeActivity(activity);
            ControlManager.instance.removeActivity(activity);
        }
        AppFixture.restart();

        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PeelService.class);
        IBinder service = Robolectric.buildService(PeelService.class, bind).create().get().onBind(bind);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("tv.peel.widget.service.IPeelService");
        Parcel reply = Parcel.obtain();
        // getRoomDevices
        service.transact(12, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(0, reply.readInt());
    }
}
