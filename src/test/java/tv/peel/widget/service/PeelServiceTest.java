package tv.peel.widget.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.allefen.SmartIr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * Another app bound to the remote-control service, talking to it through its binder's transactions:
 * it lists the rooms and the devices, switches the room and sends a key to a device.
 */
public class PeelServiceTest extends AppTestBase {

    private static final String DESCRIPTOR = "tv.peel.widget.service.IPeelService";

    @Test
    public void boundServiceListsRoomsAndDevicesSwitchesTheRoomAndSendsAKey() throws Exception {
        String bedroom = AppFixture.roomWithTvAndBox("Bedroom");
        String livingRoom = AppFixture.roomWithTvAndBox("Living room");
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), PeelService.class);
        IBinder service = Robolectric.buildService(PeelService.class, bind).create().get().onBind(bind);

        // getRooms: id, name and no categories each
        Parcel rooms = call(service, 3, null);
        List<String> listed = new ArrayList<>();
        for (int n = rooms.readInt(); n > 0; n--) {
            rooms.readInt();
            listed.add(rooms.readString() + " " + rooms.readString());
            rooms.createStringArray();
        }
        assertEquals(Arrays.asList(bedroom + " Bedroom", livingRoom + " Living room"), listed);

        // getDevices of the current room: id, type, type name, name and commands each
        Parcel devices = call(service, 2, null);
        List<String> types = new ArrayList<>();
        String tvId = null;
        for (int n = devices.readInt(); n > 0; n--) {
            devices.readInt();
            String id = devices.readString();
            int type = devices.readInt();
            types.add(type + " " + devices.readString());
            devices.readString();
            devices.readString();
            if (type == 1) {
                tvId = id;
            }
        }
        assertEquals(Arrays.asList("1 TV", "2 Cable / satellite box"), types);

        Parcel switchRoom = Parcel.obtain();
        switchRoom.writeString(bedroom);
        call(service, 4, switchRoom);
        assertEquals("Bedroom", call(service, 1, null).readString());

        SmartIr emitter = AppFixture.smartIr();
        int sent = emitter.getTransmitted().size();
        Parcel key = Parcel.obtain();
        key.writeString("Power");
        key.writeString(tvId);
        key.writeInt(1);
        call(service, 8, key);
        long end = System.currentTimeMillis() + 5000;
        while (emitter.getTransmitted().size() == sent && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        // the TV's Power of codeset 1001
        assertEquals("169,168,21,63,21,63,21,63", emitter.getTransmitted().get(sent).code);
    }

    /** One transaction as a client in another process makes it; returns the reply after its exception header. */
    private static Parcel call(IBinder service, int code, Parcel args) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        if (args != null) {
            data.appendFrom(args, 0, args.dataSize());
        }
        Parcel reply = Parcel.obtain();
        service.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        reply.readException();
        return reply;
    }
}
