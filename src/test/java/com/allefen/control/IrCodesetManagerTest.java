package com.allefen.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.ir.model.Brand;
import com.allefen.ir.model.IrCodeset;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import cloud.CloudServer;

/** Brands and codesets come from the IR cloud, or from the bundled ones when its health check fails. */
@RunWith(RobolectricTestRunner.class)
public class IrCodesetManagerTest {

    private CloudServer server;

    /** Waits for one completion and keeps what it got. */
    static final class Result<T> extends AwaitedCallback<T> {
        T await() throws InterruptedException {
            T got = await(10);
            assertTrue(success);
            return got;
        }
    }

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Settings2.set(AppSettings.APP_CONTEXT, context);
        Settings2.set(AppSettings.COUNTRY_ISO_CODE, CountryCode.IN);
        Settings2.set(AppSettings.OFFLINE_SETUP_APP, true);
        server = CloudServer.start();
        Settings2.set(AppSettings.CLOUD_URL, server.url());
        PeelCloud.reset();
        // the control load opens the IR database and copies it from the assets
        Settings2.set(AppSettings.TEST_MODE, true);
        ActivityIrTest.loadControls();
        File irdb = context.getDatabasePath("irdb.sqlite");
        long end = System.currentTimeMillis() + 10000;
        while (irdb.length() < context.getAssets().open("irdb.sqlite").available() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        Settings2.clear(AppSettings.CLOUD_URL);
        PeelCloud.reset();
        ControlManager.reset();
    }

    private static List<String> names(List<Brand> brands) {
        List<String> names = new ArrayList<>();
        for (Brand brand : brands) names.add(brand.getBrandName());
        return names;
    }

    @Test
    public void brandsAndCodesetsComeFromTheCloud() throws Exception {
        Result<List<Brand>> brands = new Result<>();
        IrCodesetManager.fetchBrandsByDeviceType(1, CountryCode.IN, false, brands);
        assertEquals("[Samsung, LG]", names(brands.await()).toString());

        Result<Map<String, IrCodeset>> codes = new Result<>();
        IrCodesetManager.fetchCodesetsById(1101, codes);
        assertEquals("[Power, Volume_Up]", new TreeSet<>(codes.await().keySet()).toString());
    }

    @Test
    public void failedHealthCheckFallsBackToTheOfflineDatabase() throws Exception {
        server.stop();

        Result<List<Brand>> brands = new Result<>();
        IrCodesetManager.fetchBrandsByDeviceType(1, CountryCode.IN, false, brands);
        assertEquals("[Samsung, LG, Sony]", names(brands.await()).toString());

        Result<List<IrCodeset>> codesets = new Result<>();
        IrCodesetManager.fetchCodesetsByBrand(2, 1, CountryCode.IN, codesets);
        List<String> ids = new ArrayList<>();
        for (IrCodeset codeset : codesets.await()) ids.add(codeset.getId());
        assertEquals("[1101]", ids.toString());

        Result<Map<String, IrCodeset>> codes = new Result<>();
        IrCodesetManager.fetchCodesetsById(1101, codes);
        Map<String, IrCodeset> byName = codes.await();
        // leader, 32 bits and the stop mark: 34 mark/space pairs
        String power = byName.get("Power").getUesData().getMainFrame();
        assertTrue(power.startsWith("342 171 21 "));
        assertEquals(68, power.split(" ").length);
        assertTrue(byName.containsKey("Delay"));
    }
}
