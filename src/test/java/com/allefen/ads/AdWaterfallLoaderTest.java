package com.allefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allefen.ad.AdProvider;
import com.allefen.ad.AdProviderType;
import com.allefen.ad.AdUnitType;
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

import cloud.CloudServer;

/** The ads waterfall of a slot comes from the cloud and hands back its top provider. */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallLoaderTest {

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
    public void waterfallHandsBackTopProvider() throws Exception {
        AdWaterfallLoader loader = new AdWaterfallLoader(RuntimeEnvironment.getApplication(), AdPlacement.REMOTE, AdType.REMOTE_SKIN);
        AwaitedCallback<AdProvider> result = new AwaitedCallback<>();
        loader.loadWaterfall("1", AdUnitType.INTERSTITIAL, CountryCode.US, result);

        result.await(10);
        assertTrue(result.success);
        assertEquals(AdProviderType.FACEBOOK, result.result.getProviderType());
        assertEquals(1, result.result.getPriority());
    }

    @Test
    public void noWaterfallInChina() throws Exception {
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.CN);
        AwaitedCallback<AdProvider> result = new AwaitedCallback<>();
        new AdWaterfallLoader(RuntimeEnvironment.getApplication(), AdPlacement.REMOTE, AdType.REMOTE_SKIN)
                .loadWaterfall("1", AdUnitType.INTERSTITIAL, CountryCode.CN, result);

        result.await(10);
        assertFalse(result.success);
    }
}
