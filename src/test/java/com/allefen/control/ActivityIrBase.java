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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Keys of an activity go through IrControl and the phone's IR emitter (the smart_ir service). Each case is
 * a class of its own, so each runs in a fresh process (see the pom's surefire settings).
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the part is set up by the test itself, without the app's start-up loading rooms beside it.
@Config(application = android.app.Application.class)
public abstract class ActivityIrBase {

    static final int FREQ = 38000;

    SmartIr emitter;
    IrControl tv;
    ActivityControl activity;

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
    List<SmartIr.Transmission> await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (emitter.getTransmitted().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<SmartIr.Transmission> sent = emitter.getTransmitted();
        assertEquals(count, sent.size());
        return sent;
    }
}
