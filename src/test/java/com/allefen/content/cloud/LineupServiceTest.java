package com.allefen.content.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Pair;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cloud.CloudServer;

/** Setup's provider lookups: signed CloudHttp requests to the cloud's EPG service. */
@RunWith(RobolectricTestRunner.class)
public class LineupServiceTest {

    private CloudServer server;

    /** Waits for one completion and keeps what it got. */
    static final class Result<T> extends AsyncCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void complete(boolean success, T result, String message) {
            this.success = success;
            this.result = result;
            done.countDown();
        }

        T await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        Settings2.set(AppSettings.APP_CONTEXT, RuntimeEnvironment.getApplication());
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.US);
        server = CloudServer.start();
        server.pointApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void lineupsForZipAndRegion() throws Exception {
        Result<Bundle[]> byZip = new Result<>();
        LineupService.fetchLineupByZip("94 103", "US", byZip);
        Bundle[] lineups = byZip.await();
        assertEquals(2, lineups.length);
        assertEquals("CA-SF-CABLE", lineups[0].getString("id"));
        assertEquals("satellite", lineups[1].getString("boxtype"));

        Result<List<Pair<String, String>>> subregions = new Result<>();
        LineupService.fetchSubregions("CA", "US", subregions);
        assertEquals("San Francisco", subregions.await().get(0).second);

        Result<Bundle[]> inRegion = new Result<>();
        LineupService.fetchLineupsByRegion("ND", "DL", "IN", inRegion);
        // satellite lineups are left out in India
        assertEquals("IN-CABLE", inRegion.await()[0].getString("id"));
        assertEquals(1, inRegion.result.length);
    }
}
