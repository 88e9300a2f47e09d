package com.allefen.content.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.epg.model.client.Schedule;
import com.allefen.util.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Airings built as the schedule loader builds them: start and duration read back, parcel round trip, order by start. */
@RunWith(RobolectricTestRunner.class)
public class ProgramAiringTest {

    private static ProgramAiring airing(String id, long start, long duration) {
        Date startDate = new Date(start);
        Schedule schedule = new Schedule("ABC", "7", DateFormatter.DAY_MONTH_YEAR_FORMAT.get().format(startDate),
                DateFormatter.WEEKDAY_LONG_FORMAT.get().format(startDate),
                DateFormatter.WEEKDAY_LONG_FORMAT.get().format(new Date(duration)), null);
        return new ProgramAiring("L1", schedule, new ProgramDetails(id, "show", "Title", null, "TVSHOW", null, null, null, null, null, null, null, null));
    }

    @Test
    public void scheduleParcelAndOrder() {
        long start = 1462393800000L;
        ProgramAiring later = airing("ep2", start + 3600000L, 5400000L);
        assertEquals(start + 3600000L, later.getSchedule().getStartTime().getTime());
        assertEquals(5400000L, later.getSchedule().getDurationMillis());
        assertEquals("L1ABC7", later.getChannelId());

        Parcel parcel = Parcel.obtain();
        later.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ProgramAiring copy = ProgramAiring.CREATOR.createFromParcel(parcel);
        assertEquals("ep2", copy.getProgram().getId());
        assertEquals(later.getSchedule().getStartTime(), copy.getSchedule().getStartTime());

        List<ProgramAiring> airings = new ArrayList<>(Arrays.asList(later, airing("ep1", start, 1800000L)));
        Collections.sort(airings);
        assertEquals("ep1", airings.get(0).getProgram().getId());
    }
}
