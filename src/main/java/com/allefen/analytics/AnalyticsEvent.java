package com.allefen.analytics;

import android.os.Build;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.DateUtils;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.CountryUtils;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * One analytics event, held as a map of field names to values and sent as a JSON object. Setters
 * return this so calls can be chained. Most setters skip null, so an earlier value is kept.
 */
public class AnalyticsEvent {

    private static final String TAG = AnalyticsEvent.class.getName();

    // context ids whose events are always batched
    private static final ArrayList<Integer> contextIds = new ArrayList<>();

    static {
        // Events with contextid 151 or 142 are batched even when online; see isBatchEvent.
        contextIds.add(151);
        contextIds.add(142);
    }

    // event ids that are always batched
    private static final ArrayList<Integer> eventIds = new ArrayList<>();

    static {
        // Events with eventid 249 or 501 are batched in the same way.
        eventIds.add(249);
        eventIds.add(501);
    }

    private final HashMap<String, Object> data = new HashMap<>();

    /**
     * Both timestamps are taken here, so they record when the event was built, not when it is
     * sent.
     */
    public AnalyticsEvent() {
        setClientTime();
        setUtcTime();
    }

    /**
     * Event id 900 also marks the event as a performance event, through setEventId.
     */
    public AnalyticsEvent(int eventId) {
        this();
        setEventId(eventId);
    }

    public boolean hasField(String fieldName) {
        return data.containsKey(fieldName);
    }

    public Object getField(String fieldName) {
        return data.get(fieldName);
    }

    /*
     * This removes a particular field from the AnalyticsEvent.
     */
    public void removeField(String fieldName) {

        // A null or absent field name leaves the event unchanged.
        if (fieldName != null && data != null && data.containsKey(fieldName)) {
            data.remove(fieldName);
        }
    }

    /**
     * Produces the same text as toString().
     */
    public String toJson() {
        return new JSONObject(data).toString();
    }

    /**
     * Returns the live map, not a copy, so changes made through it alter this event.
     */
    Map getData() {
        return data;
    }

    /**
     * Only events with a contextid can be batched. Outside test mode, every such event is batched
     * while PeelCloud reports offline. Otherwise an event is batched when its eventid is in
     * eventIds or its contextid is in contextIds.
     */
    public boolean isBatchEvent() {
        boolean result = false;
        if (hasField("contextid")) {
            if (!Settings2.isSet(AppSettings.TEST_MODE) && PeelCloud.isOffline()) {
                // events that occur in offline mode are always batched
                result = true;
            } else {
                int eventId = 0;
                int contextId = 0;
                if (data.containsKey("eventid")) {
                    Logger2.debug(TAG, " event id from eventMap: " + data.get("eventid"));
                    try {
                        // A value that is not an integer leaves the id at 0. Zero is in neither
                        // list, so that id never makes the event a batch event.
                        eventId = Integer.parseInt(getField("eventid").toString());
                    } catch (NumberFormatException e) {
                    }
                } else {
                    Logger2.debug(TAG, " event id not found in eventMap");
                }
                if (data.containsKey("contextid")) {
                    Logger2.debug(TAG, " context id from eventMap: " + data.get("contextid"));
                    try {
                        contextId = Integer.parseInt(getField("contextid").toString());
                    } catch (NumberFormatException e) {
                    }
                } else {
                    Logger2.debug(TAG, " context id not found in eventMap");
                }

                // The int is boxed and compared with equals, so this is a value match. For
                // example, eventid 501 with contextid 10 is batched.
                if (eventIds.contains(eventId) || contextIds.contains(contextId)) {
                    result = true;
                } else {
                    result = false;
                }
                Logger2.debug(TAG, "is batch event? " + result + "\n" + this.toString());
            }
        }
        return result;
    }

    /**
     * Only the keys are checked, not their values. All six fields must be present, plus at least
     * one of userid or deviceid.
     */
    public boolean isValid() {
        return hasField("eventid")
                && hasField("sessionid")
                && hasField("contextid")
                && hasField("clienttime")
                && hasField("utctime")
                && (hasField("userid") || hasField("deviceid"));
    }

    public void send() {
        // Hands the event to the shared tracker, creating the tracker if needed. Validity is not
        // checked here.
        AnalyticsTracker.getInstance().track(this);
    }

    public AnalyticsEvent setEventId(int eventId) {
        // Id 900 adds typeofevent. A later call with another id does not remove it, so
        // isNotPerformanceEvent stays false.
        if (eventId == 900) {
            //performance event type is mapped to 900
            setPerformanceType();
        }

        data.put("eventid", eventId);
        return this;
    }

    public AnalyticsEvent setContextId(int contextId) {
        data.put("contextid", contextId);

        return this;
    }

    public AnalyticsEvent setJobId(String jobId) {
        // Both null and empty job ids are skipped.
        if (!TextUtils.isEmpty(jobId) && jobId.length() > 0) {
            data.put("jobid", jobId);
        }
        return this;
    }

    public AnalyticsEvent setUserId(String userId) {
        if (userId != null) {
            data.put("userid", userId);
        }

        return this;
    }

    public AnalyticsEvent setRoomId(String roomId) {
        if (roomId != null) {
            data.put("roomid", roomId);
        }

        return this;
    }

    public AnalyticsEvent setAppVersion(String appVersion) {
        if (appVersion != null) {
            data.put("appversion", appVersion);
        }
        return this;
    }

    public AnalyticsEvent setAppBuild(int appBuild) {
        data.put("appbuild", String.valueOf(appBuild));
        return this;
    }

    public AnalyticsEvent setNetworkName(String networkName) {
        if (networkName != null) {
            data.put("networkname", networkName);
        }
        return this;
    }

    public AnalyticsEvent setReason(String reason) {
        if (reason != null) {
            data.put("reason", reason);
        }
        return this;
    }

    public AnalyticsEvent setModel(String model) {
        if (model != null) {
            data.put("model", model);
        }
        return this;
    }

    public AnalyticsEvent setOsVersion(String osVersion) {
        if (osVersion != null) {
            data.put("osversion", osVersion);
        }
        return this;
    }

    public AnalyticsEvent setUrl(String url) {
        if (url != null) {
            data.put("url", url);
        }
        return this;
    }

    public AnalyticsEvent setShowId(String showId) {
        // Unlike most setters here, an empty string is skipped as well as null.
        if (!TextUtils.isEmpty(showId)) {
            data.put("showid", showId);
        }
        return this;
    }

    public AnalyticsEvent setEpisodeId(String episodeId) {
        if (episodeId != null) {
            data.put("episodeid", episodeId);
        }
        return this;
    }

    public AnalyticsEvent setCarousel(String carousel) {
        if (carousel != null) {
            data.put("carousel", carousel);
        }
        return this;
    }

    public AnalyticsEvent setCarouselId(String carouselId) {
        if (carouselId != null) {
            data.put("carouselid", carouselId);
        }
        return this;
    }

    public AnalyticsEvent setChannelId(String channelId) {
        if (channelId != null) {
            data.put("channelid", channelId);
        }
        return this;
    }

    public AnalyticsEvent setPackageName(String packageName) {
        if (packageName != null) {
            data.put("packagename", packageName);
        }
        return this;
    }

    public AnalyticsEvent setScreen(String screenName) {
        if (screenName != null) {
            data.put("screen", screenName);
        }
        return this;
    }

    public AnalyticsEvent setCountryCode(String countryCode) {
        if (countryCode != null) {
            data.put("countrycode", countryCode);
        }
        return this;
    }

    public AnalyticsEvent setPostalCode(String postalCode) {
        if (postalCode != null) {
            data.put("postalcode", postalCode);
        }
        return this;
    }

    public AnalyticsEvent setRegion(String region) {
        if (region != null) {
            data.put("region", region);
        }
        return this;
    }

    public AnalyticsEvent setSubregion(String subregion) {
        if (subregion != null) {
            data.put("subregion", subregion);
        }
        return this;
    }

    public AnalyticsEvent setSource(String source) {
        if (source != null) {
            data.put("source", source);
        }
        return this;
    }

    public AnalyticsEvent setGuid(String guid) {
        if (guid != null) {
            data.put("guid", guid);
        }
        return this;
    }

    public AnalyticsEvent setProviderId(String providerId) {
        if (providerId != null) {
            data.put("providerid", providerId);
        }
        return this;
    }

    public AnalyticsEvent setAnswer(String answer) {
        if (answer != null) {
            data.put("answer", answer);
        }
        return this;
    }

    public AnalyticsEvent setIrResponse(String irResponse) {
        if (irResponse != null) {
            data.put("ir_response", irResponse);
        }
        return this;
    }

    public AnalyticsEvent setProtocol(String protocol) {
        if (protocol != null) {
            data.put("protocol", protocol);
        }
        return this;
    }

    public AnalyticsEvent setBrand(String brand) {
        if (brand != null) {
            data.put("brand", brand);
        }
        return this;
    }

    public AnalyticsEvent setDeviceType(int deviceType) {
        data.put("devicetype", deviceType);
        return this;
    }

    public AnalyticsEvent setDeviceId(String deviceId) {
        if (deviceId != null) {
            data.put("deviceid", deviceId);
        }
        return this;
    }

    public AnalyticsEvent setCodeset(String codeset) {
        if (codeset != null) {
            data.put("codeset", codeset);
        }
        return this;
    }

    public AnalyticsEvent setTestedCodeset(String codeset) {
        if (codeset != null) {
            data.put("testedcodeset", codeset);
        }
        return this;
    }

    public AnalyticsEvent setCommand(String command) {
        if (command != null) {
            data.put("command", command);
        }
        return this;
    }

    public AnalyticsEvent setCount(Integer count) {
        if (count != null) {
            data.put("count", count);
        }
        return this;
    }

    public AnalyticsEvent setProgramId(String programId) {
        if (programId != null) {
            data.put("programid", programId);
        }
        return this;
    }

    public AnalyticsEvent setType(String type) {
        if (type != null) {
            data.put("type", type);
        }
        return this;
    }

    public AnalyticsEvent setProfile(String profile) {
        if (profile != null) {
            data.put("profile", profile);
        }
        return this;
    }

    public AnalyticsEvent setName(String name) {
        if (name != null) {
            data.put("name", name);
        }
        return this;
    }

    public AnalyticsEvent setTabId(String tabId) {
        if (tabId != null) {
            data.put("tabid", tabId);
        }
        return this;
    }

    public AnalyticsEvent setTabOrder(int tabOrder) {
        // Negative values mean "not set" and are left out, while 0 is stored.
        if (tabOrder > -1) {
            data.put("taborder", tabOrder);
        }
        return this;
    }

    public AnalyticsEvent setMessage(String message) {
        if (message != null) {
            data.put("message", message);
        }
        return this;
    }

    public AnalyticsEvent setProvider(String provider) {
        if (provider != null) {
            data.put("provider", provider);
        }
        return this;
    }

    public AnalyticsEvent setAdUnitId(String adUnitId) {
        if (adUnitId != null) {
            data.put("adunitid", adUnitId);
        }
        return this;
    }

    public AnalyticsEvent setRelatedShowId(String relatedShowId) {
        if (relatedShowId != null) {
            data.put("relatedshowid", relatedShowId);
        }
        return this;
    }

    public AnalyticsEvent setTilePosition(int pos) {
        data.put("tileposition", pos);
        return this;
    }

    public AnalyticsEvent setCarouselOrder(int order) {
        data.put("carouselorder", order);
        return this;
    }

    public AnalyticsEvent setAction(String action) {
        if (action != null) {
            data.put("action", action);
        }
        return this;
    }

    public AnalyticsEvent setCategory(String category) {
        if (category != null) {
            data.put("category", category);
        }
        return this;
    }

    public AnalyticsEvent setChannelNumber(String channelNumber) {
        if (channelNumber != null) {
            data.put("channelnumber", channelNumber);
        }
        return this;
    }

    public AnalyticsEvent setTeamId(String teamId) {
        if (teamId != null) {
            data.put("teamid", teamId);
        }
        return this;
    }

    public AnalyticsEvent setApp(String app) {
        if (app != null) {
            data.put("app", app);
        }
        return this;
    }

    public AnalyticsEvent setSeason(String season) {
        if (season != null) {
            data.put("season", season);
        }
        return this;
    }

    public AnalyticsEvent setHdPreference(String hdPreference) {
        if (hdPreference != null) {
            data.put("hdpreference", hdPreference);
        }
        return this;
    }

    public AnalyticsEvent setButton(String button) {
        if (button != null) {
            data.put("button", button);
        }
        return this;
    }

    public AnalyticsEvent setRoomName(String roomName) {
        if (roomName != null) {
            data.put("roomname", roomName);
        }
        return this;
    }

    public AnalyticsEvent setDisplayName(String displayName) {
        if (displayName != null) {
            // Writes the same "name" key as setName, so whichever is called last wins.
            data.put("name", displayName);
        }
        return this;
    }

    public AnalyticsEvent setSearchText(String searchText) {
        if (searchText != null) {
            data.put("searchtext", searchText);
        }
        return this;
    }

    public AnalyticsEvent setLanguage(String language) {
        if (language != null) {
            data.put("language", language);
        }
        return this;
    }

    public AnalyticsEvent setRate(double rate) {
        data.put("rate", rate);
        return this;
    }

    public AnalyticsEvent setColumn(int column) {
        data.put("column", column);
        return this;
    }

    //enter "PerformanceEvent" in typeofevent field of performance event
    public AnalyticsEvent setPerformanceType() {
        data.put("typeofevent", "PerformanceEvent");
        return this;
    }

    public AnalyticsEvent setEventName(String eventName) {
        data.put("eventname", eventName);
        return this;
    }

    public AnalyticsEvent setEventValue(long eventValue) {
        data.put("eventvalue", eventValue);
        return this;
    }

    public AnalyticsEvent setOption(String option) {
        if (option != null) {
            data.put("option", option);
        }
        return this;
    }

    public AnalyticsEvent setState(boolean isOn) {
        // Stored as the string "ON" or "OFF", not as a boolean.
        String state = isOn ? "ON" : "OFF";
        data.put("state", state);
        return this;
    }

    public AnalyticsEvent setSex(String sex) {
        if (sex != null) {
            data.put("sex", sex);
        }
        return this;
    }

    public AnalyticsEvent setAge(int age) {
        // Stored as a string, so an age of 30 becomes "30".
        data.put("age", String.valueOf(age));
        return this;
    }

    public boolean isNotPerformanceEvent() {
        // Only setPerformanceType adds typeofevent, and setEventId(900) calls it.
        return !data.containsKey("typeofevent");
    }

    public AnalyticsEvent setSessionId(String sessionId) {
        if (sessionId != null) {
            data.put("sessionid", sessionId);
        }
        return this;
    }

    AnalyticsEvent setClientTime() {
        // Uses the device's default time zone, and the text carries no offset. utctime uses the
        // same pattern in UTC, so with a "-0400" offset clienttime reads four hours behind
        // utctime. The two values come from separate new Date() calls and can differ by a
        // millisecond.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" + ".SSS");
        final String clientTime = formatter.format(new Date());
        data.put("clienttime", clientTime);
        return this;
    }

    AnalyticsEvent setUtcTime() {
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" + ".SSS");
        // This zone setting is the only difference from setClientTime.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        final String utcTime = formatter.format(new Date());
        data.put("utctime", utcTime);
        return this;
    }

    @Override
    public String toString() {
        return new JSONObject(data).toString();
    }

    public AnalyticsEvent setUserEmail(String email) {
        if (email != null) {
            data.put("useremail", email);
        }
        return this;
    }

    public AnalyticsEvent setReportType(String value) {
        if (value != null) {
            data.put("reporttype", value);
        }
        return this;
    }

    public AnalyticsEvent setChannelName(String channelName) {
        if (channelName != null) {
            data.put("channelname", channelName);
        }
        return this;
    }

    public AnalyticsEvent setUsedCodesets(String usedCodesets) {
        if (usedCodesets != null) {
            data.put("usedcodesets", usedCodesets);
        }
        return this;
    }

    public AnalyticsEvent setButtonName(String buttonName) {
        if (buttonName != null) {
            data.put("buttonname", buttonName);
        }
        return this;
    }

    public AnalyticsEvent setVideoLink(String videoLink) {
        if (videoLink != null) {
            // The key is "videoLink" with a capital L. JSON keys are case-sensitive, so it is not
            // the same key as "videolink"; "Autoplay" below works the same way.
            data.put("videoLink", videoLink);
        }
        return this;
    }

    /**
     * Shares the "duration" key with setDuration(int). This form stores text and the int form
     * stores a number, and the last call wins.
     */
    public AnalyticsEvent setDuration(String duration) {
        if (duration != null) {
            data.put("duration", duration);
        }
        return this;
    }

    /**
     * Shares the "ismute" key with setMute(boolean), so the last call decides whether a string or
     * a boolean is sent.
     */
    public AnalyticsEvent setMute(String ismute) {
        if (ismute != null) {
            data.put("ismute", ismute);
        }
        return this;
    }

    public AnalyticsEvent setFullScreen(String isfullscreen) {
        if (isfullscreen != null) {
            data.put("isfullscreen", isfullscreen);
        }
        return this;
    }

    public AnalyticsEvent setAutoplay(boolean value) {
        data.put("Autoplay", value);
        return this;
    }

    /**
     * Shares the "percentile" key with setPercentileIfNonNegative. This form also stores negative values,
     * which setPercentileIfNonNegative skips.
     */
    public AnalyticsEvent setPercentile(int value) {
        data.put("percentile", value);
        return this;
    }

    public String getEventKey() {
        // Missing fields appear as the text "null". For example, showid "S1" and tabid "T2" alone
        // give "null-S1-null-T2".
        return data.get("episodeid") + "-" + data.get("showid") + "-" + data.get("carouselid") + "-" + data.get("tabid");
    }

    public AnalyticsEvent setUes(int ues) {
        if (ues > -1) {
            data.put("ues", ues);
        }
        return this;
    }

    public AnalyticsEvent setUsedUes(int usedUes) {
        if (usedUes > -1) {
            data.put("usedues", usedUes);
        }
        return this;
    }

    public AnalyticsEvent setFuncId(String funcid) {
        if (funcid != null) {
            data.put("funcid", funcid);
        }
        return this;
    }

    public AnalyticsEvent setUsedFuncId(String usedFuncId) {
        if (usedFuncId != null) {
            data.put("usedfuncid", usedFuncId);
        }
        return this;
    }

    public AnalyticsEvent setDuration(int duration) {
        if (duration > -1) {
            data.put("duration", duration);
        }
        return this;
    }

    public AnalyticsEvent setMute(boolean ismute) {
        data.put("ismute", ismute);
        return this;
    }

    public AnalyticsEvent setPercentileIfNonNegative(int percentile) {
        if (percentile > -1) {
            data.put("percentile", percentile);
        }
        return this;
    }

    public AnalyticsEvent setLatitude(double latitude) {
        data.put("latitude", latitude);
        return this;
    }

    public AnalyticsEvent setLongitude(double longitude) {
        data.put("longitude", longitude);
        return this;
    }

    public AnalyticsEvent setVideoId(String videoId) {
        // Unlike most setters, this one and the next three store the value even when it is null,
        // replacing any earlier value.
        data.put("videoid", videoId);
        return this;
    }

    public AnalyticsEvent setTitle(String title) {
        data.put("title", title);
        return this;
    }

    public AnalyticsEvent setDefinition(String definition) {
        data.put("definition", definition);
        return this;
    }

    public AnalyticsEvent setChannel(String channel) {
        data.put("channel", channel);
        return this;
    }

    public AnalyticsEvent setTags(String tags) {
        data.put("tags", tags);
        return this;
    }

    public AnalyticsEvent setPublishedDate(long date) {
        // date is in milliseconds since the epoch.
        data.put("published_date", DateUtils.formatDate(new Date(date)));
        return this;
    }

    public AnalyticsEvent setLikeCount(BigInteger likeCount) {
        data.put("like_count", likeCount);
        return this;
    }

    public AnalyticsEvent setDislikeCount(BigInteger dislikeCount) {
        data.put("dislike_count", dislikeCount);
        return this;
    }

    public AnalyticsEvent setCollectedDate() {
        String value = DateUtils.LOCAL_SIMPLE_DATE_FORMAT.get().format(new Date());
        data.put("collected_date", value);
        return this;
    }

    public AnalyticsEvent setBrandId(int brandId) {
        if (brandId > -1) {
            data.put("brandid", brandId);
        }
        return this;
    }

    public AnalyticsEvent setActiveFlag(String activeFlag) {
        if (!TextUtils.isEmpty(activeFlag)) {
            data.put("activeflag", activeFlag);
        }
        return this;
    }

    public AnalyticsEvent setHashedDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            data.put("hasheddeviceid", deviceId);
        }
        return this;
    }

    public AnalyticsEvent setInput(String input) {
        if (!TextUtils.isEmpty(input)) {
            data.put("input", input);
        }
        return this;
    }

    public AnalyticsEvent setTestAndCellId(String testId, String cellId) {
        if (testId != null) {
            data.put("testid", testId);
        }
        if (cellId != null) {
            data.put("cellid", cellId);
        }
        return this;
    }

    public AnalyticsEvent setMode(String mode) {
        data.put("mode", mode);
        return this;
    }

    public static void logEvent(int eventId, int contextId, String message, String guid,
                                String source, long eventValue) {
        try {
            if (TextUtils.isEmpty(source)) {
                // A null or empty source becomes "lockscreen" or "notification", depending on
                // SystemInfo.isKeyguardLocked().
                source = SystemInfo.isKeyguardLocked() ? "lockscreen" : "notification";
            }
            new AnalyticsEvent(eventId)
                    .setContextId(contextId)
                    .setAppVersion(SystemInfo.getVersionName())
                    .setCountryCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE).name())
                    .setMessage(message)
                    .setGuid(guid)
                    .setSource(source)
                    .setEventValue(eventValue)
                    .send();
        } catch (Exception ex) {
            // Any exception while building or sending the event is logged here and not rethrown to
            // the caller.
            Logger2.error(TAG, TAG, ex);
        }
    }

    /**
     * Builds event 900, so typeofevent is set. The URL goes into eventname and timeMs into
     * eventvalue.
     */
    public static void logPerformance(int contextId, String url, long timeMs,
                                      int probability) {
        // Only log the event with the given probability
        if (CountryUtils.chance(probability)) {
            try {
                // log the performance
                new AnalyticsEvent(900)
                        .setContextId(contextId)
                        .setAppVersion(SystemInfo.getVersionName())
                        .setPackageName(SystemInfo.getPackageName())
                        .setModel(Build.MODEL)
                        .setCountryCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE).name())
                        .setOsVersion(Build.VERSION.RELEASE)
                        .setEventName(url)
                        .setEventValue(timeMs)
                        .send();
            } catch (Exception ex) {
                Logger2.error(TAG, TAG, ex);
            }
        }
    }

    public static void logResponse(Response<?> resp, int packageProbability) {
        // Passes -1 as the context id, which is not in contextIds.
        logResponseWithId(-1, resp, packageProbability);
    }

    public static void logResponseWithId(int contextId, Response<?> resp, int probabilityInPercent) {
        // log the request time from beginning to end
        long time = resp.raw().receivedResponseAtMillis() - resp.raw().sentRequestAtMillis();
        logPerformance(contextId, resp.raw().request().url().toString(), time, probabilityInPercent);
    }

    public AnalyticsEvent setPriority(Integer priority) {
        // A null priority is skipped, while 0 and negative values are stored.
        if (priority != null) {
            data.put("priority", priority);
        }
        return this;
    }

    private AnalyticsEvent putText(String key, String value) {
        if (value != null) {
            data.put(key, value);
        }
        return this;
    }

    public AnalyticsEvent setSection(String section) {
        return putText("section", section);
    }

    public AnalyticsEvent setTrigger(String trigger) {
        return putText("trigger", trigger);
    }

    public AnalyticsEvent setFeature(String feature) {
        return putText("feature", feature);
    }

    public AnalyticsEvent setTileType(String tileType) {
        return putText("tiletype", tileType);
    }

    public AnalyticsEvent setTileName(String tileName) {
        return putText("tilename", tileName);
    }

    public AnalyticsEvent setCallsign(String callsign) {
        return putText("callsign", callsign);
    }

    public AnalyticsEvent setTuneMode(String tuneMode) {
        return putText("tunemode", tuneMode);
    }

    public AnalyticsEvent setAdUnitType(String adUnitType) {
        return putText("adunittype", adUnitType);
    }

    public AnalyticsEvent setAdProvider(String adProvider) {
        return putText("adprovider", adProvider);
    }

    public AnalyticsEvent setAdRequestId(String adRequestId) {
        return putText("adrequestid", adRequestId);
    }

    public AnalyticsEvent setDeepLink(String deepLink) {
        return putText("deeplink", deepLink);
    }

    public AnalyticsEvent setMuteState(String muteState) {
        return putText("mutestate", muteState);
    }

    public AnalyticsEvent setRibbonId(String ribbonId) {
        return putText("ribbonid", ribbonId);
    }

    public AnalyticsEvent setPlayer(String player) {
        return putText("player", player);
    }

    public AnalyticsEvent setCasting(boolean casting) {
        data.put("casting", casting);
        return this;
    }

    public AnalyticsEvent setProgress(int progress) {
        data.put("progress", progress);
        return this;
    }

    public AnalyticsEvent setPage(String page) {
        return putText("page", page);
    }

    public AnalyticsEvent setViewType(String viewType) {
        return putText("viewtype", viewType);
    }

    public AnalyticsEvent setParentId(String parentId) {
        return putText("parentid", parentId);
    }

    public AnalyticsEvent setPosition(int position) {
        data.put("position", position);
        return this;
    }

    public AnalyticsEvent setCarouselPosition(int carouselPosition) {
        data.put("carouselposition", carouselPosition);
        return this;
    }
}
