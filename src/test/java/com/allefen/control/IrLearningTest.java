package com.allefen.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.allefen.SmartIr;
import com.allefen.data.Fruit;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.EventListener;
import com.allefen.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A code learned by the phone's IR receiver comes back on the learning bus. */
@RunWith(RobolectricTestRunner.class)
public class IrLearningTest {

    private SmartIr emitter;
    private LearningDevice fruit;

    /** Keeps the first learning outcome: 14 learned, 15 timed out, 17 halted. */
    static final class Learned extends EventListener {
        final CountDownLatch done = new CountDownLatch(1);
        int event;
        Object[] args;

        @Override
        public void onEvent(int eventId, Object data, Object... args) {
            if (eventId == 14 || eventId == 15 || eventId == 17) {
                this.event = eventId;
                this.args = args;
                done.countDown();
            }
        }
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Settings2.set(AppSettings.APP_CONTEXT, app);
        emitter = new SmartIr();
        Shadow.<ShadowContextImpl>extract(app.getBaseContext()).setSystemService("smart_ir", emitter);
        fruit = LearningDevice.create(Fruit.createFruit(0, "phone", "fruit-1"));
    }

    @After
    public void tearDown() {
        LearningDevice.BUS.clear();
    }

    @Test
    public void learnedCodeComesBackTrimmedAfterThreeLongGaps() throws Exception {
        Learned learned = new Learned();
        fruit.addListener(learned);
        assertTrue(fruit.canLearn());
        assertTrue(fruit.learnCommand(10));
        assertEquals(LearningDevice.LEARNING, awaitState(LearningDevice.LEARNING));

        assertTrue(emitter.receiveSignal(38000, "200,300,200,750,200,800,200,900,200,50"));

        assertTrue(learned.done.await(5, TimeUnit.SECONDS));
        assertEquals(14, learned.event);
        assertEquals(38000, learned.args[1]);
        assertArrayEquals(new int[] {200, 300, 200, 750, 200, 800, 200, 900}, (int[]) learned.args[2]);
    }

    @Test
    public void learningTimesOut() throws Exception {
        Learned learned = new Learned();
        fruit.addListener(learned);
        assertTrue(fruit.learnCommand(0));

        assertTrue(learned.done.await(5, TimeUnit.SECONDS));
        assertEquals(15, learned.event);
    }

    private int awaitState(int state) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (fruit.getState() != state && System.currentTimeMillis() < end) Thread.sleep(10);
        return fruit.getState();
    }
}
