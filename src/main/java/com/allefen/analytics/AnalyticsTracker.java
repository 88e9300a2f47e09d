package com.allefen.analytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Process-wide tracker. Events reach it through getInstance().
 */
public abstract class AnalyticsTracker {
    private static final String TAG = AnalyticsTracker.class.getName();

    private static boolean useAlternate = false;

    private static AnalyticsTracker instance;

    /**
     * The tracker is created on first use, and later calls return the same object.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = create();
        }
        return instance;
    }

    /**
     * Restarts the existing tracker rather than replacing it, so the tracker created earlier stays
     * in use.
     */
    public static void reset() {
        if (instance != null) {
            instance.start();
        } else {
            instance = create();
        }
    }

    /**
     * useAlternate is private and never reassigned in this class, so this always builds an
     * InsightLogger.
     */
    private static AnalyticsTracker create() {
        return (useAlternate) ? new MockTracker() : new InsightLogger();
    }

    public abstract void start();

    public abstract void setPriority(int priority);

    /**
     * Track an analytics event.
     *
     * @param event An analytics event to track.
     */
    abstract void track(AnalyticsEvent event);

    public abstract void setUserId(String userId);

    public abstract void setSuperProperties(Map properties);

    public abstract void flush();

    /**
     * Posts a feedback event.
     *
     * @param event An analytics event to post.
     */
    public abstract void postFeedback(AnalyticsEvent event);

    public abstract void clearProperty(String property);

    public abstract void clear();

    public abstract void enqueue(AnalyticsEvent event);

    public abstract void setUserProperty(String property);

    public abstract void dispatch();

    public abstract void close();

    public abstract void sendImmediately(AnalyticsEvent event);

    /**
     * Get the local time zone offset
     * Get String in this format: "-0400"
     *
     * @return the formatted offset
     */
    static String getTimeZoneOffset() {
        // The GMT calendar does not affect the result, because the formatter uses the device's
        // default zone. "Z" therefore gives the local offset at this instant with daylight saving
        // included, such as "+0530" or "-0400".
        Calendar calendar = Calendar.getInstance(TimeZone
                .getTimeZone("GMT"), Locale.getDefault());
        Date date = calendar.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("Z");
        return formatter.format(date);
    }
}
