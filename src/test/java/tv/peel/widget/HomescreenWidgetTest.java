package tv.peel.widget;

import static org.junit.Assert.assertEquals;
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

/** A home-screen widget placed over a set-up room: the update renders the room's remote, its keys reach the emitter. */
public class HomescreenWidgetTest extends AppTestBase {

    @Test
    public void updateRendersTheRoomsRemoteAndItsKeysSendTheDevicesCodes() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        Context app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        widgets.bindAppWidgetId(7, new ComponentName(app, HomescreenProvider.class));

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        AppFixture.settle();

        // the TV layout: the room and its activity's box, a power key for each device, the box's keys row
        View widget = widgets.getViewFor(7);
        List<String> texts = AppFixture.appliedTexts(widget);
        assertEquals(Arrays.asList("Living room \nMotorola Cable / satellite box", "TV", "Cable / satellite box", "INPUT", "Settings"), texts);
        assertEquals(View.VISIBLE, widget.findViewById(ViewIds.command_holder2).getVisibility());

        SmartIr emitter = AppFixture.smartIr();
        int sent = emitter.getTransmitted().size();
        widget.findViewById(ViewIds.btn11).performClick();
        // the box's Channel_Up of codeset 2001
        assertEquals("96,24,24,24,48,24,48,24", WidgetRun.awaitIr(emitter, sent + 1).get(sent).code);
        widget.findViewById(ViewIds.btn1_area).performClick();
        // the TV's Power of codeset 1001
        assertEquals("169,168,21,63,21,63,21,63", WidgetRun.awaitIr(emitter, sent + 2).get(sent + 1).code);
    }
}
