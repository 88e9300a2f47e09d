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
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;

import cloud.CloudServer;

/** The ads waterfall of a slot comes from the cloud and hands back its top provider. */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallLoaderTest {

    private CloudServer server;

    static final class Result extends AsyncCallback<AdProvider> {
        final CountDownLatch done = new CountDownLatch(1);
        boolean ok;
        AdProvider provider;

        @Override
        public void complete(boolean success, AdProvider result, String message) {
            ok = success;
            provider = result;
            done.countDown();
        }

        Result await() throws InterruptedException {
            for (int i = 0; i < 500 && done.getCount() > 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            assertEquals(0, done.getCount());
            return this;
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
    public void waterfallHandsBackTopProvider() throws Exception {
        AdWaterfallLoader loader = new AdWaterfallLoader(RuntimeEnvironment.getApplication(), AdPlacement.REMOTE, AdType.REMOTE_SKIN);
        Result result = new Result();
        loader.loadWaterfall("1", AdUnitType.INTERSTITIAL, CountryCode.US, result);

        result.await();
        assertTrue(result.ok);
        assertEquals(AdProviderType.FACEBOOK, result.provider.getProviderType());
        assertEquals(1, result.provider.getPriority());
    }

    @Test
    public void noWaterfallInChina() throws Exception {
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.CN);
        Result result = new Result();
        new AdWaterfallLoader(RuntimeEnvironment.getApplication(), AdPlacement.REMOTE, AdType.REMOTE_SKIN)
                .loadWaterfall("1", AdUnitType.INTERSTITIAL, CountryCode.CN, result);

        assertFalse(result.await().ok);
    }
}
