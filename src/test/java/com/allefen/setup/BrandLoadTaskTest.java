package com.allefen.setup;

import static org.junit.Assert.assertEquals;

import com.allefen.ir.model.Brand;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import tv.peel.app.AppTestBase;

/** The TV brands of the add-device setup, as the cloud sends them: its unranked brands come without a rank. */
public class BrandLoadTaskTest extends AppTestBase {

    @Test
    public void unrankedBrandsGoToTheOtherList() {
        DeviceSetupFragment fragment = new DeviceSetupFragment();
        BrandLoadTask task = new BrandLoadTask(fragment, 1, System.currentTimeMillis());
        task.success = true;
        task.result = new ArrayList<>(Arrays.asList(new Brand(1, "Samsung", "1", "Y"), new Brand(2, "Zenith", "", "Y"),
                new Brand(3, "Acer", null, "Y"), new Brand(4, "LG", "2", "Y")));
        task.run();
        assertEquals(2, fragment.tvBrands.size());
        assertEquals("LG", fragment.tvBrands.get(1).getBrandName());
        assertEquals(4, fragment.otherTvBrands.size());
    }
}
