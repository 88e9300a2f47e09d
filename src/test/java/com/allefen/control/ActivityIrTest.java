package com.allefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allefen.SmartIr;
import com.allefen.control.devices.IrControl;
import com.allefen.data.Fruit;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.EventListener;
import com.allefen.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Keys of an activity go through IrControl and the phone's IR emitter (the smart_ir service). */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the part is set up by the test itself, without the app's start-up loading rooms beside it.
@Config(application = android.app.Application.class)
public class ActivityIrTest {

    private static final int FREQ = 38000;

    private SmartIr emitter;
    private IrControl tv;
    private ActivityControl activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings2.set(AppSettings.APP_CONTEXT, app);
        Settings2.set(AppSettings.TEST_MODE, true);
        ThreadManager.init();
        emitter = new SmartIr();
        Shadow.<ShadowContextImpl>extract(app.getBaseContext()).setSystemService("smart_ir", emitter);
        loadControls();

        Map<String, IrCodeset> codes = new HashMap<>();
        String[] names = {"PowerOn", "Channel_Up", "HDMI1", "Enter", "1", "2"};
        for (int i = 0; i < names.length; i++) {
            codes.put(names[i], code(names[i], "100 50 " + (10 + i) + " 60"));
        }
        // 3800 carrier cycles at 38 kHz: a 100 ms pause
        IrCodeset delay = code("Delay", "1 1");
        delay.setInputFlag("3800");
        codes.put("Delay", delay);
        tv = new IrControl(1, "tv", false);
        tv.loadCodesets(0, codes);
        activity = ActivityControl.create("Watch TV");
        activity.addDevice(tv, "HDMI1", new Integer[] {0, 1});
        IrControl.fruit = LearningDevice.create(Fruit.createFruit(0, "phone", "fruit-1"));
    }

    @After
    public void tearDown() throws Exception {
        // the emitter's queue ends its chain after the last code's time
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(100);
        IrControl.fruit = null;
        ControlManager.reset();
        ThreadManager.shutdown();
    }

    /** ControlManager.load() as the app start runs it; returns once event 1 (loaded) is sent. */
    static void loadControls() throws InterruptedException {
        final CountDownLatch loaded = new CountDownLatch(1);
        ControlManager.eventSender.addListener(new EventListener() {
            @Override
            public void onEvent(int eventId, Object data, Object... args) {
                if (eventId == 1) loaded.countDown();
            }
        });
        ControlManager.load();
        assertTrue(loaded.await(10, TimeUnit.SECONDS));
    }

    private static IrCodeset code(String name, String frame) {
        UesData ues = new UesData(1, "Full_Repeat", String.valueOf(FREQ), 1, frame, "", "", "", "", "", "");
        return new IrCodeset("7", name, "1", name, 1, ues, 1, "N", null, false);
    }

    /** Lets the IR thread's delays pass on the device clock until count codes went out. */
    private List<SmartIr.Transmission> await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (emitter.getTransmitted().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<SmartIr.Transmission> sent = emitter.getTransmitted();
        assertEquals(count, sent.size());
        return sent;
    }

    @Test
    public void keyPressReachesTheEmitterWithFrequencyAndPattern() throws Exception {
        activity.setState(2);
        assertTrue(activity.canSendKey("Channel_Up", 151));

        SmartIr.Transmission sent = await(1).get(0);
        assertEquals(FREQ, sent.frequency);
        assertEquals("100,50,11,60", sent.code);
    }

    @Test
    public void powerOnMacroSendsPowerThenInputAfterTheDelay() throws Exception {
        assertTrue(activity.canSwitchTo(1));

        List<SmartIr.Transmission> sent = await(2);
        assertEquals("100,50,10,60", sent.get(0).code);
        assertEquals("100,50,12,60", sent.get(1).code);
        assertTrue(sent.get(1).time - sent.get(0).time >= 100);
        assertEquals(2, activity.getState());
    }

    @Test
    public void channelDigitsGoOutWithDelaysThenEnter() throws Exception {
        activity.setState(2);
        assertTrue(activity.canSendUri(new URI("live://tune/12?delayms=200"), 151));

        List<SmartIr.Transmission> sent = await(3);
        assertEquals("100,50,14,60", sent.get(0).code);
        assertEquals("100,50,15,60", sent.get(1).code);
        assertEquals("100,50,13,60", sent.get(2).code);
        assertTrue(sent.get(1).time - sent.get(0).time >= 200);
        assertTrue(sent.get(2).time - sent.get(1).time >= 200);
    }
}
