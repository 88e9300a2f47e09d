package com.allefen.util;

import static org.junit.Assert.assertEquals;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Tests: waits for one completion and keeps what it got. Cloud answers come on the main looper, so it runs it while waiting. */
public class AwaitedCallback<T> extends AsyncCallback<T> {
    private final CountDownLatch done = new CountDownLatch(1);

    @Override
    public void complete(boolean isSuccess, T result, String message) {
        this.success = isSuccess;
        this.result = result;
        done.countDown();
    }

    public T await(int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.await(20, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("no answer", 0, done.getCount());
        return result;
    }
}
