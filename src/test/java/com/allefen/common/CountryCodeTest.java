package com.allefen.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.allefen.util.CountryUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Country lookups as the app makes them: codes in any case, the English names it maps, unknowns. */
@RunWith(RobolectricTestRunner.class)
public class CountryCodeTest {

    @Test
    public void looksUpCountries() {
        assertEquals(CountryCode.US, CountryUtils.parseCountry("us"));
        assertEquals(CountryCode.XX, CountryUtils.parseCountry("xx"));
        assertEquals(CountryCode.CN, CountryUtils.parseCountry("China"));
        assertEquals(CountryCode.KR, CountryUtils.parseCountry("south korea"));
        assertNull(CountryUtils.parseCountry("Atlantis"));
        assertNull(CountryUtils.parseCountry(""));
    }
}
