/*
 * An AnalyticsTracker that posts nothing. Each tracking call fills in or checks its data and hands
 * a descriptive string to recordEvent, which logs it on a non-UI thread through
 * MockTrackerEventRunnable. User id, session id and room id live in fields set by setUserId,
 * clearProperty and setPriority, and track copies them into events. The last known network and GPS
 * locations are read once, in the constructor, and only if location permission is granted.
 */
package com.allefen.analytics;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;
import com.allefen.util.SystemInfo;
import com.allefen.util.ThreadManager;

import java.util.Map;

import org.json.JSONObject;

public class MockTracker extends AnalyticsTracker {

    static final String logTag = MockTracker.class.getName();

    private String appVersion;
    private String sessionId;
    private String userId;
    private String deviceId;
    /**
     * Room id used when an event has none; setPriority replaces it with the priority number as
     * text, so 5 gives "5".
     */
    private String roomId = "1";
    private Context context;
    private Location gpsLocation;
    private Location networkLocation;

    MockTracker() {
        this.context = Settings2.get(AppSettings.APP_CONTEXT);
        initAppVersion();
        if (SystemInfo.hasLocationPermission(context))
            initLocationManager();
    }

    private void initLocationManager() {
        try {
            LocationManager locationManager = (LocationManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService(Context.LOCATION_SERVICE);
            networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Logger2.error(logTag, "initLocationManager:" + ex.getMessage());
        }
    }

    @Override
    public void start() {
        initAppVersion();
    }

    /**
     * Init the app version.
     */
    private void initAppVersion() {
        appVersion = SystemInfo.getVersionName();
    }

    @Override
    public void setUserId(final String userId) {
        this.userId = userId;
    }

    @Override
    public void clearProperty(final String sessionid) {
        this.sessionId = sessionid;
    }

    @Override
    synchronized void track(final AnalyticsEvent event) {
        fillMandatoryFields(event);
        final String s = eventToString(event);
        if (event.isValid())
            recordEvent(s);
        else
            recordEvent("Not Valid Event! - Not posting event due to missing mandatory keys, so would be lost! Event: " + s);
    }

    /**
     * Sets only the fields the event lacks, and only from non-null values, except roomid and
     * appversion, which are set whenever missing. userId must parse as a long: "42" is used, while
     * "abc" is cleared for good, so later events get no user id until setUserId is called again.
     */
    private void fillMandatoryFields(final AnalyticsEvent event) {
        if (!event.hasField("userid") && userId != null) {
            try {
                Long.parseLong(userId);
            } catch (NumberFormatException ex) {
                userId = null;
            }

            if (userId != null)
                event.setUserId(userId);
        }

        if (!event.hasField("deviceid") && deviceId != null) {
            event.setDeviceId(deviceId);
        }

        if (!event.hasField("sessionid") && sessionId != null)
            event.setSessionId(sessionId);

        if (!event.hasField("roomid")) event.setRoomId(roomId);

        if (!event.hasField("appversion")) event.setAppVersion(appVersion);

        // The network fix wins whenever both exist, and the GPS fix is used only when there is no
        // network one. Neither field is refreshed after construction.
        if (gpsLocation != null || networkLocation != null) {
            if (networkLocation != null) {
                event.setLatitude(networkLocation.getLatitude());
                event.setLongitude(networkLocation.getLongitude());
            } else {
                event.setLatitude(gpsLocation.getLatitude());
                event.setLongitude(gpsLocation.getLongitude());
            }
        }

    }

    /**
     * flush, clear, dispatch and close only record a note, since the mock holds no queue to send
     * or save.
     */
    @Override
    public void flush() {
        recordEvent("sendBatchedEvents called, nothing to do in this Mock");
    }

    @Override
    public void clear() {
        recordEvent("savedBatchedEvents called, nothing to do in this Mock");
    }

    @Override
    public void dispatch() {
        recordEvent("sendSavedEvents called, nothing to do in this Mock");
    }

    @Override
    public void close() {
        recordEvent("saveFailedEvents called, nothing to do in this Mock");
    }

    @Override
    public void setPriority(final int threadPriority) {
        roomId = String.valueOf(threadPriority);
    }

    /**
     * Record device registry info.
     */
    @Override
    public void setSuperProperties(final Map props) {
        // Changes the caller's map. androidid and userid are added only when absent, while
        // timezone is always overwritten with getTimeZoneOffset().
        if (props == null) {
            recordEvent("postDeviceRegistryInfo is null");
        } else {
            if (!props.containsKey("androidid")) {
                final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                props.put("androidid", androidId);
            }
            if (!props.containsKey("userid") && userId != null)
                props.put("userid", userId);
            props.put("timezone", getTimeZoneOffset());
            String json = null;
            try {
                // A failed JSONObject conversion leaves json null, which the check below reports
                // as "null" instead of logging a payload.
                json = new JSONObject(props).toString();
            } catch (final Exception e) {
                Logger2.error(logTag, "Exception creating json", e);
                recordEvent("postDeviceRegistryInfo got exception e=" + e.getMessage());
            }

            if (TextUtils.isEmpty(json))
                recordEvent("postDeviceRegistryInfo is " + (json == null ? "null" : "empty"));
            else
                recordEvent(PeelCloud.isOffline() ? "OFFLINE DETECTED so would be lost: " + json : json);
        }
    }

    /**
     * To send information about customer feedback.
     */
    @Override
    public void setUserProperty(final String json) {
        // setUserProperty, postFeedback, enqueue and sendImmediately share one pattern. Null or
        // empty JSON is reported as such; otherwise the JSON is logged, with an offline warning in
        // front when PeelCloud reports offline.
        if (TextUtils.isEmpty(json))
            recordEvent("postFeedbackData is " + (json == null ? "null" : "empty"));
        else
            recordEvent(PeelCloud.isOffline() ? "OFFLINE DETECTED so would be lost: " + json : json);
    }

    @Override
    public void postFeedback(AnalyticsEvent event) {
        final String json = event.toJson();
        if (TextUtils.isEmpty(json))
            recordEvent("postFeedbackData is " + (json == null ? "null" : "empty"));
        else
            recordEvent(PeelCloud.isOffline() ? "OFFLINE DETECTED so would be lost: " + json : json);
    }

    /**
     * To send information about registered fb user.
     */
    @Override
    public void enqueue(final AnalyticsEvent event) {
        final String json = event.toJson();
        if (TextUtils.isEmpty(json))
            recordEvent("postFacebookData is " + (json == null ? "null" : "empty"));
        else
            recordEvent(PeelCloud.isOffline() ? "OFFLINE DETECTED so would be lost: " + json : json);
    }

    @Override
    public void sendImmediately(final AnalyticsEvent event) {
        final String json = event.toJson();
        if (TextUtils.isEmpty(json))
            recordEvent("postYTData is " + (json == null ? "null" : "empty"));
        else
            recordEvent(PeelCloud.isOffline() ? "OFFLINE DETECTED so would be lost: " + json : json);
    }

    /**
     * log this in mock
     */
    private void recordEvent(final String action) {
        // ThreadManager.postNonUi hands the logging to a background thread, so the caller does not
        // do the logging itself.
        ThreadManager.postNonUi(logTag, "record MockTracker event", new MockTrackerEventRunnable(this, action));
    }

    /**
     * convert the event to a string, or to the exception message on failure
     */
    private String eventToString(final AnalyticsEvent event) {
        // A null event becomes "null", and a toString that throws yields its exception message in
        // place of the text.
        String s = null;
        try {
            s = (event == null ? "null" : event.toString());
        } catch (final Exception e) {
            s = e.getMessage();
        }
        return s;
    }
}
