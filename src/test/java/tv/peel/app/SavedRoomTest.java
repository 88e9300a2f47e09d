package tv.peel.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.SmartIr;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.main.BaseActivity;
import com.allefen.ui.RibbonTabsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A room saved as setup saves it (AppFixture.roomWithTvAndBox) comes back after the restart. A class
 * of its own: the content's user it saves stays in static state for the next test of a class.
 */
public class SavedRoomTest extends AppTestBase {

    /** A room with a guide opens the guide's ribbons; its devices come back and a key reaches the emitter. */
    @Test
    public void savedRoomComesBackWithItsDevicesAndSendsKeys() throws Exception {
        String id = AppFixture.roomWithTvAndBox("Living room");
        Activity front = AppFixture.launch();
        assertEquals(BaseActivity.class, front.getClass());
        assertEquals(RibbonTabsFragment.class.getName(), front.getIntent().getBundleExtra("bundle").getString("clazz"));

        RoomControl room = ControlManager.instance.getCurrentRoom();
        assertEquals(id, room.getRoomData().getId());
        assertEquals(AppFixture.LINEUP, ContentRoomManager.getLibraryForRoom(id).getId());
        ActivityControl watchTv = room.getCurrentActivity();
        assertEquals("Watch TV", watchTv.getName());
        int[][] devices = new int[2][];
        for (Device2 device : ControlManager.getRoomDevices(room)) {
            devices[devices[0] == null ? 0 : 1] = new int[] { device.getData().getDeviceType(), device.getId() };
        }
        // TV type 1 with codeset 1001, box type 2 with codeset 2001
        assertArrayEquals(new int[] { 1, AppFixture.TV_CODESET }, devices[0]);
        assertArrayEquals(new int[] { 2, AppFixture.BOX_CODESET }, devices[1]);

        SmartIr emitter = AppFixture.smartIr();
        int before = emitter.getTransmitted().size();
        assertTrue(watchTv.canSendKey("Power", 151));
        long end = System.currentTimeMillis() + 5000;
        while (emitter.getTransmitted().size() == before && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<SmartIr.Transmission> sent = emitter.getTransmitted();
        // the box's Power code of codeset 2001
        assertEquals("96,24,48,24,24,24,48,24", sent.get(sent.size() - 1).code);
    }
}
