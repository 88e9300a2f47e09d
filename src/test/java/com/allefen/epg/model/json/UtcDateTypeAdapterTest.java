package com.allefen.epg.model.json;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.TimeZone;

/** The cloud's ISO 8601 dates: zones and fractions read, local time written with its offset. */
@RunWith(RobolectricTestRunner.class)
public class UtcDateTypeAdapterTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new UtcDateTypeAdapter()).create();

    @Test
    public void readsZonesAndFractions() {
        long expected = 1462393800000L; // 2016-05-04T20:30:00Z
        assertEquals(expected, gson.fromJson("\"2016-05-04T20:30:00Z\"", Date.class).getTime());
        assertEquals(expected + 250, gson.fromJson("\"2016-05-04T13:30:00.25-07:00\"", Date.class).getTime());
        assertEquals(expected, gson.fromJson("\"2016-05-04T20:30:00\"", Date.class).getTime());
        assertEquals("\"2016-05-04T20:30:00.000Z\"", gson.toJson(new Date(expected)));
    }

    @Test
    public void formatsInTheGivenZone() {
        Date date = new Date(1462393800000L);
        assertEquals("2016-05-05T02:00:00+05:30", UtcDateTypeAdapter.format(date, false, TimeZone.getTimeZone("Asia/Kolkata")));
        assertEquals("2016-05-04T13:30:00.000-07:00", UtcDateTypeAdapter.format(date, true, TimeZone.getTimeZone("America/Los_Angeles")));
    }
}
