package com.allefen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Listener add/remove and the order in which a dispatch reaches listeners. */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    private final List<String> received = new CopyOnWriteArrayList<String>();

    private final class Recorder extends EventListener {
        final String name;
        final CountDownLatch latch;

        Recorder(String name, CountDownLatch latch) {
            this.name = name;
            this.latch = latch;
        }

        @Override
        public void onEvent(int eventId, Object data, Object... args) {
            received.add(name + eventId);
            latch.countDown();
        }
    }

    @Before
    public void setUp() {
    }

    @After
    public void tearDown() {
    }

    @Test
    public void lastAddedHearsFirstAndEventsKeepPostingOrder() throws Exception {
        CountDownLatch latch = new CountDownLatch(4);
        EventDispatcher dispatcher = new EventDispatcher();
        dispatcher.addListener(new Recorder("a", latch));
        dispatcher.addListener(new Recorder("b", latch));
        dispatcher.dispatch(1, null);
        dispatcher.dispatch(2, null);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        assertEquals("[b1, a1, b2, a2]", received.toString());
    }

    @Test
    public void removedAndRepeatedListeners() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        EventDispatcher dispatcher = new EventDispatcher();
        Recorder gone = new Recorder("gone", latch);
        Recorder kept = new Recorder("kept", latch);
        dispatcher.addListener(gone);
        dispatcher.addListener(kept);
        dispatcher.addListener(kept);
        dispatcher.removeListener(gone);
        dispatcher.dispatch(7, null);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // a later event flushes the queue, so a second delivery to kept would show before it
        CountDownLatch flush = new CountDownLatch(1);
        EventDispatcher other = new EventDispatcher();
        other.addListener(new Recorder("end", flush));
        other.dispatch(0, null);
        assertTrue(flush.await(5, TimeUnit.SECONDS));
        assertEquals("[kept7, end0]", received.toString());
    }
}
