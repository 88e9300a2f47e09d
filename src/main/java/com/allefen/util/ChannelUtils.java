/*
 * Static helpers around the live channel lineup of the current room: mapping device type names to
 * ids, finding channels by number or by keyword, and picking entries from airing, episode and VOD
 * lists. Three methods start async loads and hand the results to callback classes in this package.
 * checkChannelSchedule uses ChannelScheduleCallback to send an analytics event, fetchAiring uses
 * UpcomingAiringCallback, and fetchEpisodes adapts a Retrofit call through EpisodesCallback.
 * Lookups read ContentRoomManager's current room on each call, so results follow whichever room is
 * current.
 */
package com.allefen.util;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.StreamingEpisode;
import com.allefen.epg.model.VodOptions;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class ChannelUtils {

    static final String logTag = ChannelUtils.class.getName();

    /**
     * Maps a device type name to its numeric id using exact, case-sensitive matching. "tv" or an
     * unknown name logs an error and returns null, and a null name throws because equals is called
     * on it.
     */
    public static Integer getDeviceTypeId(String type) {
        Integer id;
        if (type.equals("TV")) {
            id = 1;
        } else if (type.equals("DVD")) {
            id = 3;
        } else if (type.equals("DVR")) {
            id = 20;
        } else if (type.equals("AVR")) {
            id = 5;
        } else if (type.equals("AC")) {
            id = 18;
        } else if (type.equals("STB")) {
            id = 2;
        } else {
            id = null;
            Logger2.error(logTag, " Device did not match existing types");
        }
        return id;
    }

    public static void fetchAiring(final FragmentActivity fragment, final Channel c, final AsyncCallback<ProgramAiring> cb) {
        // The room is read at call time. UpcomingAiringCallback opens a show card on the given
        // activity for the airing it finds and passes that airing to cb.
        ScheduleLoader.fetchProgramAirings(c.getSourceId(), ContentRoomManager.getCurrentRoomId(), 2, new UpcomingAiringCallback(cb, fragment));
    }

    public static Channel findChannelByNumber(String channelNumber){

        Channel channel = null;

        // Null, empty or non-digit input returns null before any lookup, so "12a" never reaches
        // the lineup.
        if(TextUtils.isEmpty(channelNumber) || !TextUtils.isDigitsOnly(channelNumber)){
            return channel;
        }

        LiveLibrary liveLibrary = ContentRoomManager.getLibraryForRoom(ContentRoomManager
                .getCurrentRoomId());

        if (liveLibrary != null) {
            List<Channel> channels = liveLibrary.getLineup();

            for(final Channel c : channels){
                // Matching is an exact string compare, so "07" does not find a channel numbered
                // "7". The first match in lineup order wins, and null is returned when nothing
                // matches or the room has no library.
                if(c.getChannelNumber().equals(channelNumber)){
                    channel = c;
                    break;
                }
            }
        }

        return channel;
    }

    /**
     * Returns channels whose callsign starts with the trimmed keyword, ignoring case, and falls
     * back to channels whose name contains the keyword only when no callsign matches. Results
     * never hold two channels with the same alias. No room, no library or no match all return null
     * rather than an empty list.
     */
    public static List<Channel> searchChannels(String keyword){

        if(ContentRoomManager.getCurrentRoomId() == null) {
            return null;
        }

        List<Channel> resultChannels = null;
        LiveLibrary liveLibrary = ContentRoomManager.getLibraryForRoom(ContentRoomManager
                .getCurrentRoomId());

        if (liveLibrary != null) {

            List<Channel> channels = liveLibrary.getLineup();

            resultChannels = new ArrayList<>();
            List<Channel> channelsFilteringByName = new ArrayList<>();

            Set<String> aliases = new HashSet<>();
            Set<String> namesAliases = new HashSet<>();

            if (channels != null) {

                // Name matches are gathered only while no callsign match has been seen, and they
                // are dropped if one turns up later. For example, keyword "news" over [name "City
                // News", callsign "NEWSX"] first collects City News by name, then returns only
                // NEWSX.
                for (Channel c : channels) {
                    // Filtering by callsign:
                    if (c.getCallsign().toLowerCase().startsWith(keyword.trim().toLowerCase())) {

                        // Making sure no one is brought twice in the results:
                        if (!aliases.contains(c.getAlias())) {
                            resultChannels.add(c);
                            aliases.add(c.getAlias());
                        }
                    }
                    // Otherwise aggregating data for the search by name:
                    else if (resultChannels.size() == 0 &&
                            c.getName().toLowerCase().contains(keyword.trim().toLowerCase()) &&
                            !namesAliases.contains(c.getAlias())) {

                        // Complementary to decide what result we return:
                        channelsFilteringByName.add(c);
                        namesAliases.add(c.getAlias());
                    }
                }

                // If results by name, we modify our return by those channels:
                if (resultChannels.size() == 0 && channelsFilteringByName.size() > 0) {
                    resultChannels = channelsFilteringByName;
                }
            }

            // This means neither by text nor by name we found something:
            if(resultChannels.size() == 0){
                resultChannels = null;
            }

        }

        return resultChannels;
    }

    public static void checkChannelSchedule(final AnalyticsEvent ae, final Channel channel){
        LiveLibrary liveLibrary =
                ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId());

        // Found live library:
        if(liveLibrary != null){
            final Calendar calendar = Calendar.getInstance();
            // Clearing minute, second and millisecond rounds the time down to the hour, so at
            // 14:37:12 the window runs from 14:00 to 15:00.
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);
            Date startTime = calendar.getTime();
            // One hour in milliseconds
            Date endTime = new Date(startTime.getTime() + 3600 * 1000);
            // The callback compares each returned slot against the current time and sends ae from
            // there.
            ScheduleLoader.fetchProviderSchedules(liveLibrary.getId(), startTime, endTime,
                    new ChannelScheduleCallback(channel, ae));
        }
        // No Live library found:
        else{
            // Without a library the event is still sent, just without a show id.
            ae.send();
        }
    }

    public static void fetchEpisodes(String seriesId, String seasonId, AsyncCallback cb) {
        // The country ISO code setting goes with each request. Results arrive through
        // EpisodesCallback as a list or as a false completion.
        PeelCloud.getVodSeasonsResourceClient().getEpisodes(seriesId,seasonId,
                Settings2.get(AppSettings.COUNTRY_ISO_CODE).toString())
                .enqueue(new EpisodesCallback(cb));
    }

    public static ProgramAiring firstAiring(List<ProgramAiring> airings) {
        return (airings==null || airings.isEmpty()) ? null : airings.get(0);
    }

    public static StreamingEpisode firstEpisode(List<StreamingEpisode> eps) {
        return (eps==null || eps.isEmpty()) ? null : eps.get(0);
    }

    public static VodOptions bestVodOption(List<VodOptions> options) {
        if(options==null || options.isEmpty())
            return null;
        // one option per host rank, the lowest rank wins
        Map<Integer,VodOptions> winner = new HashMap<Integer,VodOptions>();
        for(VodOptions vo: options) {
            // Hosts are ranked by exact name: netflix 1, hulu 2, amazon.com 3, anything else 99.
            // The map holds one entry per rank, so a later option with the same rank replaces an
            // earlier one. For [hulu A, other B, hulu C] the map is {2: C, 99: B} and C is
            // returned. A null host throws.
            if(vo.getHost().equals("netflix"))
                winner.put(1,vo);
            else if(vo.getHost().equals("hulu"))
                winner.put(2,vo);
            else if(vo.getHost().equals("amazon.com"))
                winner.put(3,vo);
            else
                winner.put(99,vo);
        }
        // The TreeSet orders entries by rank through VodOptionsComparator, so first() is the
        // lowest rank present.
        SortedSet<Map.Entry<Integer,VodOptions>> sortedWinners =
                new TreeSet<Map.Entry<Integer,VodOptions>>(new VodOptionsComparator());
        sortedWinners.addAll(winner.entrySet());
        return ((VodOptions)((Map.Entry<Integer,VodOptions>)sortedWinners.first()).getValue());
    }
}
