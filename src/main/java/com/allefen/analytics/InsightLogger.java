/*
 * Sends analytics events to Kinesis streams chosen by the device's country region, filling in
 * user, device, session, room, version and location fields first. The constructor builds every
 * reporter, starts the self-repeating BatchSendTask and reads last known locations. track then
 * either queues an event in batchedEvents, posts it at once on a background task, or, when
 * offline, keeps it in failedEvents. flush turns the batch into one JSON array for
 * eventsBatchStream, while failed events leave through sendFailedEvents or go to disk through
 * resendFailedEvents. The reporters are static so task and callback classes can reach them, and
 * every method that touches either list is synchronized on this logger.
 */
package com.allefen.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DebugConfig;
import com.allefen.util.IoUtils;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.allefen.util.CountryUtils;
import com.allefen.util.ThreadManager;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Tracker implementation that posts insight events to regional Kinesis streams,
 * batching events and keeping failed ones for a later retry.
 */
final class InsightLogger extends AnalyticsTracker {
    /**
     * Shared tag for log lines and ThreadManager posts, also used by the task and callback
     * classes.
     */
    static final String TAG = InsightLogger.class.getName();
    /**
     * Event maps waiting for the next flush; only track adds to it, and flush or clear empties it
     * after turning it into one JSON array.
     */
    private final ArrayList<Map> batchedEvents = new ArrayList<Map>();
    /**
     * Event maps kept while offline; storeFailedEvent adds to it, and it is emptied by
     * sendFailedEvents or, after a successful disk save, by clearFailedEvents.
     */
    private final ArrayList<Map> failedEvents = new ArrayList<Map>();
    /**
     * Set by setUserId; track sets it to null if it is not numeric.
     */
    private String userId;
    /**
     * Set by clearProperty; track generates a random UUID whenever it is null or empty.
     */
    private String sessionId;
    private String deviceId;
    /**
     * Default room id for events without one, replaced by setPriority.
     */
    private String roomId = "1";
    private String appVersion;
    /**
     * Region the events reporters were last built for; track compares the current region against
     * it to decide whether to rebuild them.
     */
    private String region;

    /**
     * Selects the debug credentials for every region except china.
     */
    private final boolean isDebug = DebugConfig.isDebug();

    /**
     * Replaced on each construction, each start() and each region change in track, so holders of
     * an old reporter keep the old endpoint.
     */
    static InsightReporter insightsStream;
    private static InsightReporter epgUpdateStream;
    static InsightReporter eventsStream;
    static InsightReporter deviceDataStream;
    static InsightReporter snifferStream;
    static InsightReporter eventsBatchStream;
    static InsightReporter feedbackStream;
    static InsightReporter facebookStream;
    static InsightReporter youtubeMetadataStream;
    /**
     * Read once at construction; track prefers the network fix over the GPS fix.
     */
    private Location lastGpsLocation;
    private Location lastNetworkLocation;
    private Context context;

    /**
     * context must be read before the init calls, because each one passes it to every
     * InsightReporter it builds.
     */
    InsightLogger() {
        context = Settings2.get(AppSettings.APP_CONTEXT);

        //init streams
        initInsightStreams();
        initDeviceDataStream();
        initSnifferStream();
        initFeedbackStream();
        initFacebookStream();
        initYoutubeMetadataStream();

        //init send logged events thread - repeats every 10 seconds regardless of whether there are events to be posted
        scheduleBatchSend();
        // getLastKnownLocation needs location permission; without it both locations stay null and
        // track attaches no coordinates.
        if (SystemInfo.hasLocationPermission(context)) {
            loadLastKnownLocation();
        }
    }

    private void loadLastKnownLocation() {
        // Any exception, such as a missing location service, is logged, and a location not yet
        // assigned stays null.
        try {
            LocationManager lm = (LocationManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.LOCATION_SERVICE);
            lastNetworkLocation = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            lastGpsLocation = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Logger2.error(TAG, "initLocationManager:" + ex.getMessage());
        }
    }

    /**
     * Builds the insights, events and events-batch reporters on the regional endpoint, while
     * epgUpdateStream is fixed to us-east-1; also captures appVersion and deviceId used as
     * defaults by track and postFeedback.
     */
    private void initInsightStreams() {
        //based on the country decide which region's streams to instantiate
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN) {
            region = "china";
        }

        region = CountryUtils.getRegionCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        //Init with general 'events_json' stream
        String endpoint = getRegionEndpoint(region);
        String key = getAccessKey(region);
        String secret = getSecretKey(region);
        String evetnsStream = getEventsStreamName(endpoint);
        String evetnsBatch = getEventsBatchStreamName(endpoint);
        insightsStream = new InsightReporter(secret, key, context, endpoint, evetnsStream);

        eventsStream = new InsightReporter(secret, key, context, endpoint, "events_json");
        //EPG update check
        epgUpdateStream = new InsightReporter(secret, key, context, "us-east-1", "epg_update_check");

        eventsBatchStream = new InsightReporter(secret, key, context, endpoint, evetnsBatch);
        appVersion = SystemInfo.getVersionName();
        deviceId = CountryUtils.getAndroidId();
    }

    /**
     * Credentials follow the country's region, but the device data reporter always uses the
     * us-east-1 endpoint.
     */
    private void initDeviceDataStream() {
        //based on the country decide which region's streams to instantiate
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN) {
            region = "china";
        }

        region = CountryUtils.getRegionCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        String key = getAccessKey(region);
        String secret = getSecretKey(region);
        String evetns = getDeviceDataStreamName();
        //devicedata_bg stream uses the us-east-1 region
        deviceDataStream = new InsightReporter(secret, key, context, "us-east-1", evetns);
    }

    /**
     * Credentials follow the region; the sniffer reporter always uses the us-west-1 endpoint.
     */
    private void initSnifferStream() {
        //based on the country decide which region's streams to instantiate
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN) {
            region = "china";
        }
        region = CountryUtils.getRegionCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        //Kinesis Sniffer Stream
        String key = getAccessKey(region);
        String secret = getSecretKey(region);
        String sniffer = getSnifferStreamName();
        snifferStream = new InsightReporter(secret, key, context, "us-west-1", sniffer);
    }

    /**
     * Credentials follow the region; the endpoint and stream name are fixed.
     */
    private void initYoutubeMetadataStream() {
        //based on the country decide which region's streams to instantiate
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN) {
            region = "china";
        }
        region = CountryUtils.getRegionCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        String key = getAccessKey(region);
        String secret = getSecretKey(region);
        String streamName = "youtube_metadata";
        youtubeMetadataStream = new InsightReporter(secret, key, context, "us-east-1", streamName);
    }

    /**
     * Credentials follow the region; the feedback reporter always uses us-east-1.
     */
    private void initFeedbackStream() {
        //based on the country decide which region's streams to instantiate
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN) {
            region = "china";
        }
        region = CountryUtils.getRegionCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        //Kinesis feedback Stream
        String key = getAccessKey(region);
        String secret = getSecretKey(region);
        String feedback = getFeedbackStreamName();
        feedbackStream = new InsightReporter(secret, key, context, "us-east-1", feedback);
    }
    /**
     * Credentials follow the region; the Facebook reporter always uses us-east-1.
     */
    private void initFacebookStream() {
        //based on the country decide which region's streams to instantiate
        if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.CN) {
            region = "china";
        }
        region = CountryUtils.getRegionCode(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
        //Kinesis Facebook Stream
        String key = getAccessKey(region);
        String secret = getSecretKey(region);
        String facebook = getFacebookStreamName();
        facebookStream = new InsightReporter(secret, key, context, "us-east-1", facebook);
    }

    /**
     * Posts the first BatchSendTask, which reposts itself after each flush, so one call starts the
     * loop and each further call would start another loop.
     */
    private void scheduleBatchSend() {
        BatchSendTask batchSendTask = new BatchSendTask(this);
        ThreadManager.postTr(TAG, "send batched events", batchSendTask);
    }

    /**
     * Rebuilds every reporter from the current country; batched and failed events and the batch
     * loop are left as they are.
     */
    @Override
    public void start() {
        initInsightStreams();
        initDeviceDataStream();
        initSnifferStream();
        initFeedbackStream();
        initFacebookStream();
        initYoutubeMetadataStream();
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stores the value as the session id; null or empty makes the next track generate a fresh
     * UUID.
     */
    @Override
    public void clearProperty(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Enriches the event with ids, room, version and location, then routes it: offline goes to
     * failedEvents, batch events to batchedEvents, others to a background post.
     */
    @Override
    synchronized void track(AnalyticsEvent event) {
        // Example: country CN gives "china", which maps to endpoint cn-north-1 and the china
        // credentials.
        CountryCode country = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        String currentRegion = CountryUtils.getRegionCode(country);
        //based on the country decide which region's streams to instantiate
        if (country == CountryCode.CN) {
            currentRegion = "china";
        }
        // The streams are rebuilt only when the region changes. insightsStream, eventsBatchStream
        // and eventsStream are all rebuilt together. The
        // region is then recorded so later events reuse the streams.
        if (!currentRegion.equalsIgnoreCase(this.region)) {
            String endpoint = getRegionEndpoint(currentRegion);
            String key = getAccessKey(currentRegion);
            String secret = getSecretKey(currentRegion);
            String evetnsStream, evetnsBatch;
            evetnsStream = getEventsStreamName(endpoint);
            evetnsBatch = getEventsBatchStreamName(endpoint);
            insightsStream = new InsightReporter(secret, key, context, endpoint, evetnsStream);
            eventsBatchStream = new InsightReporter(secret, key, context, endpoint, evetnsBatch);
            eventsStream = new InsightReporter(secret, key, context, endpoint, "events_json");
            this.region = currentRegion;
        }
        // The stored userId is checked only when the event has no userid field; a value such as
        // "abc" becomes null here, so no later event gets it until setUserId is called again.
        if (!event.hasField("userid") && userId != null) {
            //reset non numeric userId
            userId = isNumeric(userId) ? userId : null;
            if (userId != null)
                event.setUserId(userId);
        }
        attachDeviceId(event, deviceId);
        // The UUID is created once and reused for every later event until clearProperty changes
        // it.
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = UUID.randomUUID().toString();
        }
        event.setSessionId(sessionId);
        // roomid and appversion set by the caller win over the logger's defaults.
        if (!event.hasField("roomid")) {
            event.setRoomId(roomId);
        }
        if (!event.hasField("appversion")) {
            event.setAppVersion(appVersion);
        }
        //last location if any
        if (lastGpsLocation != null || lastNetworkLocation != null) {
            if (lastNetworkLocation != null) {
                event.setLatitude(lastNetworkLocation.getLatitude());
                event.setLongitude(lastNetworkLocation.getLongitude());
            } else {
                event.setLatitude(lastGpsLocation.getLatitude());
                event.setLongitude(lastGpsLocation.getLongitude());
            }
        }
        // Invalid events are only logged; they are neither sent nor kept in failedEvents.
        if (event.isValid()) {
            // The offline check comes before the batch split, so batch events are also kept in
            // failedEvents while offline.
            if (PeelCloud.isOffline()) {
                Logger2.debug(TAG, "\ninsights offline mode: store the event: " + event.getData().get("eventid"));
                storeFailedEvent(event.getData());
            } else {
                //create a copy of the event data
                if (DebugConfig.isDebug()) {
                    writeEventToAppDataFolder(event.toJson());
                }
                Map data = event.getData();
                // The same data map is kept for both paths, so the post tasks receive the map as
                // well as the JSON.
                if (event.isBatchEvent()) {
                    batchedEvents.add(data);
                    Logger2.debug(TAG, "LoggingEvents-Added event to batch: " + event.toJson());
                } else {
                    //log event immediately
                    String jsonString = event.toJson();
                    // Performance events go to PerformanceEventRequest; all others go to
                    // InsightPostTask.
                    if (event.isNotPerformanceEvent()) {
                        InsightPostTask insightPostTask = new InsightPostTask(this, jsonString, data);
                        ThreadManager.postTr(TAG, "Insight post", insightPostTask);
                    } else {
                        //send performance metrics separately
                        PerformanceEventRequest perfEvents = new PerformanceEventRequest(this, jsonString, data);
                        ThreadManager.postTr(TAG, "Insight post Performanceevents", perfEvents);
                    }
                }
            }
        } else {
            Logger2.debug(TAG, "Not Valid Event! - Not posting event due to missing mandatory keys. Event: " + event.toJson());
        }
    }

    /**
     * MODE_APPEND keeps earlier events in logs.txt; closing the writer flushes its buffer, and the
     * finally closes the stream quietly in case the writer was never closed.
     */
    private synchronized void writeEventToAppDataFolder(String json) {
        Logger2.debug(TAG, "... writeEventToAppDataFolder");
        FileOutputStream out = null;
        try {
            out = context.openFileOutput("logs.txt", Context.MODE_PRIVATE | Context.MODE_APPEND);
            OutputStreamWriter writer = new OutputStreamWriter(out);
            writer.append(json);
            writer.close();
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /**
     * Online or in TEST_MODE, the whole batch is posted as one JSON array, and the list is cleared
     * first so events tracked during the post join the next batch. Offline, events stay in memory
     * until there are at least 30, then all are saved to disk. Example: offline with 12 events
     * nothing happens; on the tick where the count reaches 30, all 30 are written as one array.
     */
    @Override
    public synchronized void flush() {
        int batchLen = batchedEvents.size();
        if (batchLen != 0) {
            JSONArray jArray = new JSONArray();
            for (Map jsonEvent : batchedEvents) {
                jArray.put(new JSONObject(jsonEvent));
            }
            int len = batchedEvents.size();
            if (Settings2.isSet(AppSettings.TEST_MODE) || !PeelCloud.isOffline()) {
                String jString = jArray.toString();
                batchedEvents.clear();
                BatchPostTask batchPostTask = new BatchPostTask(this, jString, len);
                ThreadManager.postTr(TAG, "Insight sendBatchedEvents", batchPostTask);
            } else if (len >= 30) {
                //save batched events to disk
                String jString = jArray.toString();
                batchedEvents.clear();
                eventsBatchStream.saveToDisk(jString, null);
            }
        }
    }

    /**
     * Whatever the online state, the batch is emptied and handed as one JSON array to
     * SendEventRunnable on a background thread.
     */
    @Override
    public synchronized void clear() {
        if (batchedEvents.size() != 0) {
            JSONArray jArray = new JSONArray();
            for (Map jsonEvent : batchedEvents) {
                jArray.put(new JSONObject(jsonEvent));
            }
            String jString = jArray.toString();
            batchedEvents.clear();

            SendEventRunnable localQueueRunnable = new SendEventRunnable(this, jString);
            //save to disk
            ThreadManager.postTr(TAG, "Saving batched events", localQueueRunnable);
        }
    }

    /**
     * Work is handed to FlushAllRunnable on a background thread.
     */
    @Override
    public void dispatch() {
        FlushAllRunnable localQueueRunnable = new FlushAllRunnable(this);
        ThreadManager.postTr(TAG, "Insight post", localQueueRunnable);
    }

    /**
     * Work is handed to FlushRunnable on a background thread.
     */
    @Override
    public void close() {
        FlushRunnable localQueueRunnable = new FlushRunnable(this);
        //save failed events to disk
        ThreadManager.postTr(TAG, "Write failed Insight events to disk", localQueueRunnable);
    }

    /**
     * Unknown regions fall back to us-east-1; "latin" and "bramex" share us-west-1, and "asia" and
     * "australia" share ap-southeast-1.
     */
    private String getRegionEndpoint(String currentRegion) {
        String endpoint = "us-east-1";
        if (currentRegion.equalsIgnoreCase("asia")) {
            endpoint = "ap-southeast-1";
        } else if (currentRegion.equalsIgnoreCase("europe")) {
            endpoint = "eu-west-1";
        } else if (currentRegion.equalsIgnoreCase("latin")) {
            endpoint = "us-west-1";
        } else if (currentRegion.equalsIgnoreCase("bramex")) {
            endpoint = "us-west-1";
        } else if (currentRegion.equalsIgnoreCase("australia")) {
            endpoint = "ap-southeast-1";
        } else if (currentRegion.equalsIgnoreCase("china")) {
            endpoint = "cn-north-1";
        }
        return endpoint;
    }

    /**
     * china gets the china key whether or not this is a debug build; other regions get the debug
     * key in debug builds and the default key otherwise.
     */
    private String getAccessKey(String currentRegion) {
        String key = "YOUR_AWS_ACCESS_KEY";
        if (isDebug && !currentRegion.equalsIgnoreCase("china")) {
            key = "YOUR_DEBUG_AWS_ACCESS_KEY";
        } else if (currentRegion != null && currentRegion.equalsIgnoreCase("china")) {
            key = "YOUR_CHINA_AWS_ACCESS_KEY";
        }
        return key;
    }

    /**
     * Uses the same conditions as getAccessKey, so a key and its secret come from the same set.
     */
    private String getSecretKey(String currentRegion) {
        String secret = "YOUR_AWS_SECRET_KEY";
        if (isDebug && !currentRegion.equalsIgnoreCase("china")) {
            secret = "YOUR_DEBUG_AWS_SECRET_KEY";
        } else if (currentRegion != null && currentRegion.equalsIgnoreCase("china")) {
            secret = "YOUR_CHINA_AWS_SECRET_KEY";
        }
        return secret;
    }

    /**
     * Example: priority 2 becomes room id "2", applied only to events without a roomid.
     */
    @Override
    public void setPriority(int priority) {
        roomId = String.valueOf(priority);
    }

    /**
     * The caller's map is changed in place: androidid is added if missing, userid only if numeric,
     * and timezone is always overwritten. create() records the post time as soon as it returns
     * true, so the 3-day window restarts even if JSON building fails or the device is offline and
     * nothing is posted.
     */
    @Override
    public void setSuperProperties(Map map) {
        if (map == null || !create())
            return;
        if (!map.containsKey("androidid"))
            map.put("androidid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        if (!map.containsKey("userid") && isNumeric(userId))
            map.put("userid", userId);
        map.put("timezone", getTimeZoneOffset());
        String jsonStr = null;
        try {
            JSONObject jObject = new JSONObject(map);
            jsonStr = jObject.toString();
        } catch (Exception ex) {
            Logger2.error(TAG, "Exception creating json", ex);
        }
        //post device bg at most once every 3 days
        //don't post to cloud when offline
        if (!TextUtils.isEmpty(jsonStr) && (Settings2.isSet(AppSettings.TEST_MODE) || !PeelCloud.isOffline())) {
            ThreadManager.postTr(TAG, "Insight post", new DeviceRegistration(this, jsonStr));
        }
    }

    /**
     * Example: never posted gives lastTime -1, so the limit is -1 + 259,200,000 ms and any current
     * time passes. Otherwise it is true only once 259,200,000 ms have passed since the last
     * recorded post.
     */
    static boolean create() {
        SharedPreferences preferences = Settings2.get(AppSettings.APP_CONTEXT).getSharedPreferences("avoid_reset_device_bg_post", Context.MODE_PRIVATE);
        //get last time posted
        long lastTime = preferences.getLong("last_ent_device_bg", -1);
        long seconds3Days = 60 * 60 * 24 * 3;
        //post if never posted or 3 days have passed
        boolean create = System.currentTimeMillis() > (lastTime + seconds3Days * 1000L);
        if (create)
            preferences.edit().putLong("last_ent_device_bg", System.currentTimeMillis()).commit();

        return create;
    }

    /**
     * Saved device data is resent only while the last device data post is less than 3 days old;
     * after that setSuperProperties posts fresh data instead.
     */
    static boolean shouldResendDeviceData() {
        // A value of -1 means never posted and returns false; otherwise true while now is at most
        // 259,200,000 ms after the recorded time.
        SharedPreferences preferences = Settings2.get(AppSettings.APP_CONTEXT).getSharedPreferences("avoid_reset_device_bg_post", Context.MODE_PRIVATE);
        long lastTime = preferences.getLong("last_ent_device_bg", -1);
        return lastTime != -1 && System.currentTimeMillis() <= lastTime + 60 * 60 * 24 * 3 * 1000L;
    }

    /**
     * The raw string goes to the sniffer stream; empty strings, or offline outside TEST_MODE, are
     * dropped without being stored.
     */
    @Override
    public void setUserProperty(String s) {
        //post to sniffer kinesis stream unless offline
        if (!TextUtils.isEmpty(s) && (Settings2.isSet(AppSettings.TEST_MODE) || !PeelCloud.isOffline())) {
            snifferStream.send(s, new SnifferCallback(this));
        }
    }

    /**
     * Unlike the other send paths, TEST_MODE does not override offline here, and no session id,
     * room id or location is added.
     */
    @Override
    public void postFeedback(AnalyticsEvent event) {
        if (!TextUtils.isEmpty(event.toJson()) && !PeelCloud.isOffline()) {
            attachUserId(event, userId);
            attachDeviceId(event, deviceId);

            if (!event.hasField("appversion")) {
                event.setAppVersion(appVersion);
            }
            ThreadManager.postTr(TAG, "Insight post", new FeedbackTask(this, event));
        }
    }

    /**
     * Events are wrapped in a FacebookTask on a background thread; offline outside TEST_MODE they
     * are dropped, not stored.
     */
    @Override
    public void enqueue(AnalyticsEvent event) {
        if (!TextUtils.isEmpty(event.toJson()) && (Settings2.isSet(AppSettings.TEST_MODE) || !PeelCloud.isOffline())) {
            ThreadManager.postTr(TAG, "Insight post", new FacebookTask(this, event));
        }
    }

    private String getEventsStreamName(String currentRegion) {
        String stream = "events_json";
        if (currentRegion.equalsIgnoreCase("us-east-1") && isDebug) {
        } else if (currentRegion.equalsIgnoreCase("ap-southeast-1") && !isDebug) {
        } else if (currentRegion.equalsIgnoreCase("eu-west-1") && !isDebug) {
        } else if (currentRegion.equalsIgnoreCase("ap-southeast-1") && !isDebug) {
        } else if (currentRegion.equalsIgnoreCase("us-west-1") && !isDebug) {
        } else if (currentRegion.equalsIgnoreCase("cn-north-1") && !isDebug) {
        }
        return stream;
    }

    private String getEventsBatchStreamName(String currentRegion) {
        String stream = "events_json_batch";
        if (currentRegion.equalsIgnoreCase("us-east-1") && isDebug) {
        } else if (currentRegion.equalsIgnoreCase("ap-southeast-1") && !isDebug) {
        } else if (currentRegion.equalsIgnoreCase("eu-west-1") && !isDebug) {
        } else if (currentRegion.equalsIgnoreCase("ap-southeast-1") && !isDebug) {
        } else if (currentRegion.equalsIgnoreCase("us-west-1") && !isDebug) {
        } else if (currentRegion.equalsIgnoreCase("cn-north-1") && !isDebug) {
        }
        return stream;
    }

    private String getDeviceDataStreamName() {
        return "devicedata_bg";
    }

    private String getSnifferStreamName() {
        return "data_sniffer_android";
    }

    private String getFeedbackStreamName() {
        return "user_feedback";
    }

    private String getFacebookStreamName() {
        return "fb_ad_data";
    }

    /**
     * The 31st stored event triggers a disk save of the whole list; the list stays until that save
     * succeeds, so each further event stored while over 30 saves the whole list again.
     */
    synchronized void storeFailedEvent(Map data) {
        Logger2.debug(TAG, "\nstore failed event: " + data.get("eventid"));
        failedEvents.add(data);
        int len = failedEvents.size();
        if (len > 30) {
            resendFailedEvents();
        }
    }

    /**
     * Saves the whole list as one JSON array to disk via insightsStream; the list stays in memory
     * until FailedEventsCallback sees success and calls clearFailedEvents.
     */
    final synchronized void resendFailedEvents() {
        if (failedEvents.size() != 0) {
            JSONArray jArray = new JSONArray();
            for (Map jsonEvent : failedEvents) {
                jArray.put(new JSONObject(jsonEvent));
            }
            String jString = jArray.toString();

            //save failed events to disk, cleared on success
            insightsStream.saveToDisk(jString, new FailedEventsCallback(this));
        }
    }


    /**
     * Called by FailedEventsCallback after a successful disk save.
     */
    final synchronized void clearFailedEvents() {
        failedEvents.clear();
    }

    /**
     * Sends accumulated failed events to one of the insight streams
     */
    final synchronized void sendFailedEvents() {
        // The list is cleared before the background post, so on failure the events survive only as
        // the payload FailedResendCallback writes back to disk.
        if (Settings2.isSet(AppSettings.TEST_MODE) || !PeelCloud.isOffline()) {
            Logger2.debug(TAG, "\nsendFailedEvents: " + failedEvents.size());
            if (failedEvents.size() != 0) {
                JSONArray jArray = new JSONArray();
                for (Map jsonEvent : failedEvents) {
                    jArray.put(new JSONObject(jsonEvent));
                }
                String jString = jArray.toString();
                Logger2.debug(TAG, "failed events: \n" + jString);
                failedEvents.clear();
                FailedEventsTask failedEventsTask = new FailedEventsTask(this, jString);
                ThreadManager.postTr(TAG, "Insight post sendFailedEvents", failedEventsTask);
            }
        }
    }

    /**
     * The event is sent as given through PostEventTask, without the ids and defaults track adds.
     */
    @Override
    public void sendImmediately(AnalyticsEvent event) {
        if (!TextUtils.isEmpty(event.toJson()) && (Settings2.isSet(AppSettings.TEST_MODE) || !PeelCloud.isOffline())) {
            ThreadManager.postTr(TAG, "Insight post", new PostEventTask(this, event));
        }
    }

    /**
     * Example: with a field "guest" and userId "42", the field becomes "42"; with userId null the
     * field is removed. A numeric or non-string field is kept, and a missing field is set only
     * when userId is numeric.
     */
    public static AnalyticsEvent attachUserId(AnalyticsEvent event, String userId) {
        if (event == null)
            return null;
        if (!event.hasField("userid")) {
            if (isNumeric(userId))
                event.setUserId(userId);
        } else if (event.getData() != null) {
            Object userIdField = event.getField("userid");
            if (userIdField != null && userIdField instanceof String && !isNumeric((String) userIdField)) {
                if (isNumeric(userId))
                    event.setUserId(userId);
                else
                    event.removeField("userid");
            }
        }
        return event;
    }

    /**
     * An existing deviceid is kept; otherwise the given id is used, or the Android id when the
     * given one is null or empty.
     */
    public static AnalyticsEvent attachDeviceId(AnalyticsEvent event, String deviceId) {
        if (event == null)
            return null;
        if (!event.hasField("deviceid")) {
            if (!TextUtils.isEmpty(deviceId))
                event.setDeviceId(deviceId);
            else
                event.setDeviceId(CountryUtils.getAndroidId());
        }
        return event;
    }

    /**
     * True for anything Long.parseLong accepts: "42", "-5" and "+5" are true, while "1.5", "",
     * null and digit strings beyond the long range are false.
     */
    public static boolean isNumeric(String str) {
        boolean isNumber = false;
        boolean empty = TextUtils.isEmpty(str);
        if (!empty) {
            try {
                isNumber = true;
                long number = Long.parseLong(str);
            } catch (NumberFormatException nfe) {
                isNumber = false;
            }
        }

        return isNumber;
    }
}
