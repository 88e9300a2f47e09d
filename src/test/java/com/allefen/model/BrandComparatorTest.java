package com.allefen.model;

import static org.junit.Assert.assertEquals;

import com.allefen.ir.model.Brand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Brand pickers split the list at the first unranked brand, so ranked ones must come first. */
@RunWith(RobolectricTestRunner.class)
public class BrandComparatorTest {

    @Test
    public void rankedFirstThenByName() {
        List<Brand> brands = new ArrayList<>(Arrays.asList(new Brand(1, "zenith", "", "Y"), new Brand(2, "Sony", "2", "Y"),
                new Brand(3, "Acer", null, "Y"), new Brand(4, "LG", "10", "Y"), new Brand(5, "Vizio", "2", "Y")));
        Collections.sort(brands, new BrandComparator());
        StringBuilder order = new StringBuilder();
        for (Brand brand : brands) {
            order.append(brand.getBrandName()).append(' ');
        }
        assertEquals("Sony Vizio LG Acer zenith ", order.toString());
    }
}
