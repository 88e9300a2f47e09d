package tv.peel.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.allefen.SmartIr;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A lock-screen widget over a set-up room: the update renders the room's remote, a tap sends its key,
 * and a key held down repeats until it is let go.
 */
public class LockscreenWidgetTest extends AppTestBase {

    /** The box's Channel_Up of codeset 2001. */
    private static final String BOX_CHANNEL_UP = "96,24,24,24,48,24,48,24";

    @Test
    public void updateRendersTheRemoteAndAHeldKeyRepeatsUntilLetGo() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(9, new ComponentName(app, LockscreenProvider.class));

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {9}));
        AppFixture.settle();

        View widget = widgets.getViewFor(9);
        List<String> texts = AppFixture.appliedTexts(widget);
        assertEquals(Arrays.asList("Living room, Motorola Cable / satellite box", "TV", "Cable / satellite box", "INPUT", "Settings"), texts);

        SmartIr emitter = AppFixture.smartIr();
        int sent = emitter.getTransmitted().size();
        widget.findViewById(ViewIds.btn11).performClick();
        assertEquals(BOX_CHANNEL_UP, WidgetRun.awaitIr(emitter, sent + 1).get(sent).code);

        // the key's long press: down, then up after it has repeated twice
        app.sendBroadcast(press(app, 1));
        List<SmartIr.Transmission> held = WidgetRun.awaitIr(emitter, sent + 3);
        assertEquals(BOX_CHANNEL_UP, held.get(sent + 2).code);
        app.sendBroadcast(press(app, 0));
        AppFixture.settle();
        int afterRelease = emitter.getTransmitted().size();
        Thread.sleep(1000);
        AppFixture.settle();
        assertTrue(emitter.getTransmitted().size() <= afterRelease + 1);
    }

    /** The broadcast a remote key's long press sends (RemoteWidgetIntents.bindLongPressButton). */
    private static Intent press(Context app, int isPressed) {
        return new Intent(app, NotiRemoteBroadcastReceiver.class).setAction("com.allefen.widget.BUTTON_PRESSED")
                .putExtra("actionID", 100).putExtra("isPressed", isPressed).putExtra("ir_command", "Channel_Up")
                .putExtra("contextId", 142);
    }
}
