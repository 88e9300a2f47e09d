package com.allefen.content.cloud;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.util.Pair;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AwaitedCallback;
import com.allefen.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cloud.CloudServer;

/** Setup's provider lookups: signed CloudHttp requests to the cloud's EPG service. */
@RunWith(RobolectricTestRunner.class)
public class LineupServiceTest {

    private CloudServer server;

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
        AwaitedCallback<Bundle[]> byZip = new AwaitedCallback<>();
        LineupService.fetchLineupByZip("94 103", "US", byZip);
        Bundle[] lineups = byZip.await(10);
        assertEquals(2, lineups.length);
        assertEquals("CA-SF-CABLE", lineups[0].getString("id"));
        assertEquals("satellite", lineups[1].getString("boxtype"));

        AwaitedCallback<List<Pair<String, String>>> subregions = new AwaitedCallback<>();
        LineupService.fetchSubregions("CA", "US", subregions);
        assertEquals("San Francisco", subregions.await(10).get(0).second);

        AwaitedCallback<Bundle[]> inRegion = new AwaitedCallback<>();
        LineupService.fetchLineupsByRegion("ND", "DL", "IN", inRegion);
        // satellite lineups are left out in India
        assertEquals("IN-CABLE", inRegion.await(10)[0].getString("id"));
        assertEquals(1, inRegion.result.length);
    }
}
