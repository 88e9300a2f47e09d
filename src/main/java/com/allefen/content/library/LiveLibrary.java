/*
 * Describes one live TV provider library and holds its channel lineup, which is fetched through
 * DataManager when first needed. setLineup sorts the channels and rebuilds two lookup maps, by
 * callsign and by source id, which the getChannelsBy methods read. Those maps stay empty until a
 * lineup is set. The text fields and poll time round-trip through a Bundle, and writeToParcel
 * writes id, a type string and that Bundle in the order LiveLibraryCreator reads them. Static
 * helpers sort airings into weekday buckets counted from the current half hour.
 */
package com.allefen.content.library;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.allefen.content.model.ProgramAiring;
import com.allefen.data.DataManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.model.ChannelAliasComparator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DateFormatter;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveLibrary implements Parcelable {
    private static final String TAG = LiveLibrary.class.getName();
    protected final String id;
    private final String name;
    private final String location;
    private final String channeldifference;
    private final String mso;
    private final String type;
    private final String boxtype;
    /**
     * Read from the bundle as any Number and set to 0 when absent.
     */
    private long nextPoll;
    /**
     * Package-visible so LineupCallback can hand the current lineup to its caller; null until a
     * fetch succeeds or setLineup is called.
     */
    List<Channel> lineup;
    private Map<String, List<Channel>> channelsByCallsign = new HashMap<>();
    private Map<String, List<Channel>> channelsBySourceId = new HashMap<>();
    public static final Parcelable.Creator<LiveLibrary> CREATOR = new LiveLibraryCreator();

    private LiveLibrary(String id, String name, String location, String mso, String boxtype, Bundle bundle) {
        this.id = id;
        this.name = name;
        this.location = location;
        this.channeldifference = bundle.getString("channeldifference");
        this.mso = mso;
        this.type = bundle.getString("type");
        // Casting to Number accepts int or long values stored in the bundle; a non-numeric value
        // throws ClassCastException.
        Number nextPollValue = (Number)bundle.get("nextPoll");
        if(nextPollValue == null) {
            this.nextPoll = 0L;
        } else {
            this.nextPoll = nextPollValue.longValue();
        }

        this.boxtype = boxtype;
        // The lineup is always null at this point, so every new instance starts a lineup fetch
        // with no callback; LineupCallback skips a null callback.
        if(this.lineup == null) {
            this.loadLineup(null);
        }

    }

    public LiveLibrary(String id, Bundle bundle) {
        this(id, bundle.getString("name"), bundle.getString("location"), bundle.getString("mso"), bundle.getString("boxtype"), bundle);
    }

    public LiveLibrary(String id, String name, String location, String mso, String boxtype) {
        this(id, name, location, mso, boxtype, new Bundle());
    }

    /**
     * Keys come from DateFormatter.getWeekDayLabels indexed by dayIndex: an airing today gets the
     * label at index 0, one tomorrow the label at index 1, and so on.
     */
    public static Map<String, List<ProgramAiring>> groupByDay(List<ProgramAiring> airings) {
        Map<String, List<ProgramAiring>> airingsByDay = new HashMap<>();
        String[] dayLabels = DateFormatter.getWeekDayLabels();
        Iterator<ProgramAiring> iterator = airings.iterator();

        while(iterator.hasNext()) {
            ProgramAiring airing = iterator.next();
            long startTime = airing.getSchedule().getStartTime().getTime();
            long dayIdx = dayIndex(startTime);
            // Only the coming week is grouped
            if(dayIdx < 7L) {
                Logger2.debug(TAG, (new Date(startTime)).toString() + " -------------- day idx: " + dayIdx + "start -- " + startTime);
                List<ProgramAiring> dayAirings;
                // For a day already present this re-inserts the same list reference; the put below
                // matters only for newly created lists.
                if(airingsByDay.containsKey(dayLabels[(int)dayIdx])) {
                    dayAirings = airingsByDay.get(dayLabels[(int)dayIdx]);
                    dayAirings.add(airing);
                } else {
                    dayAirings = new ArrayList<>();
                    dayAirings.add(airing);
                }

                airingsByDay.put(dayLabels[(int)dayIdx], dayAirings);
            }
        }

        return airingsByDay;
    }

    /**
     * Collects distinct channel language codes in first-seen order, skipping empty values, "0" and
     * "und" in any letter case. It returns null for a null channel list and an empty list when no
     * channel qualifies.
     */
    public static List<String> getLanguages(List<Channel> channels) {
        if(channels == null) {
            return null;
        } else {
            List<String> languages = new ArrayList<>();
            Iterator<Channel> iterator = channels.iterator();

            // The inner do-while skips channels with an empty language before the other checks
            // run.
            while(true) {
                Channel channel;
                do {
                    if(!iterator.hasNext()) {
                        return languages;
                    }

                    channel = iterator.next();
                } while(TextUtils.isEmpty(channel.getLang()));

                if(!channel.getLang().equals("0") && !languages.contains(channel.getLang()) && channel.getLang() != null) {
                    if(!channel.getLang().equalsIgnoreCase("und")) {
                        languages.add(channel.getLang());
                    }
                }
            }
        }
    }

    public String getName() {
        return this.name;
    }

    public String getLocation() {
        return this.location;
    }

    public List<Channel> getLineup() {
        return this.lineup;
    }

    public void setLineup(List<Channel> lineup) {
        // Sorts the given list in place and keeps that same list as the lineup, so the caller's
        // list is reordered; a null list throws.
        Collections.sort(lineup, new ChannelAliasComparator());
        this.lineup = lineup;
        // The maps are cleared before the rebuild so no channel from an earlier lineup remains.
        // Channels sharing a callsign or source id collect in one list, in sorted order.
        this.channelsBySourceId.clear();
        this.channelsByCallsign.clear();
        Iterator<Channel> iterator = lineup.iterator();

        while(iterator.hasNext()) {
            Channel channel = iterator.next();
            if(!this.channelsByCallsign.containsKey(channel.getCallsign())) {
                this.channelsByCallsign.put(channel.getCallsign(), new ArrayList<>());
            }

            this.channelsByCallsign.get(channel.getCallsign()).add(channel);
            if(!this.channelsBySourceId.containsKey(channel.getSourceId())) {
                this.channelsBySourceId.put(channel.getSourceId(), new ArrayList<>());
            }

            this.channelsBySourceId.get(channel.getSourceId()).add(channel);
        }

    }

    public void loadLineup(AsyncCallback<List<Channel>> callback) {
        // In test mode nothing happens and the callback is never called.
        if(!Settings2.getOrDefault(AppSettings.TEST_MODE, Boolean.valueOf(false)).booleanValue()) {
            // A cached lineup answers at once on the calling thread without a fetch.
            if(this.lineup != null) {
                callback.complete(true, this.lineup, null);
            } else {
                DataManager.getInstance().getChannelsByProviderId(this.id, new LineupCallback(this, callback));
            }

        }
    }

    public String getMso() {
        return this.mso;
    }

    public String getBoxtype() {
        return this.boxtype;
    }

    /**
     * The id is not put in the bundle; writeToParcel writes it separately.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("name", this.name);
        bundle.putString("location", this.location);
        bundle.putString("channeldifference", this.channeldifference);
        bundle.putString("mso", this.mso);
        bundle.putString("type", this.type);
        bundle.putLong("nextPoll", this.nextPoll);
        bundle.putString("boxtype", this.boxtype);
        return bundle;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the constant "live" rather than the type value read from the bundle.
     */
    public String getType() {
        return "live";
    }

    @Override
    public int describeContents() {
        return 94002;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id);
        // This type string is read and discarded by LiveLibraryCreator, so only its position in
        // the parcel matters.
        parcel.writeString("live");
        parcel.writeBundle(this.toBundle());
    }

    // Days between the current half hour and the given time; within 60 hours only today (0) or later (1) is told apart
    static int dayIndex(long time) {
        int days = 0;
        GregorianCalendar now = roundToHalfHour();
        GregorianCalendar target = new GregorianCalendar();
        target.setTimeInMillis(time);
        // Near times compare only the day of the month, so a time later today gives 0 and any
        // other date gives 1; e.g. with now rounded to 22:00, a target at 02:00 the next day is 4
        // hours ahead and gives 1. Past times also take this branch, so yesterday gives 1 as well.
        if(time - now.getTimeInMillis() < 216000000L) {
            if(target.get(Calendar.DATE) != now.get(Calendar.DATE)) {
                days = 1;
            }
        } else {
            // Farther targets count whole-day steps from the rounded now until it is no longer
            // before the target; e.g. a target 3 days and 2 hours ahead takes 4 steps and gives 4.
            for(now.add(Calendar.DATE, 0); now.before(target); ++days) {
                now.add(Calendar.DATE, 1);
            }
        }

        return days;
    }

    /**
     * Rounds the current local time down to the full or half hour; e.g. 14:47:12 becomes
     * 14:30:00.000.
     */
    static GregorianCalendar roundToHalfHour() {
        GregorianCalendar calendar = new GregorianCalendar();
        if(calendar.get(Calendar.MINUTE) < 30) {
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } else {
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }

        return calendar;
    }

    public List<Channel> getChannelsByCallsign(String callsign) {
        // A null callsign or one absent from the lineup gives null; otherwise the map's own list
        // is returned.
        return callsign != null ? this.channelsByCallsign.get(callsign) : null;
    }

    public List<Channel> getChannelsBySourceId(String sourceId) {
        return sourceId != null ? this.channelsBySourceId.get(sourceId) : null;
    }
}
