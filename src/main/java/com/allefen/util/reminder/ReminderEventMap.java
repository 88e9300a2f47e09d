package com.allefen.util.reminder;

import com.allefen.analytics.AnalyticsEvent;

import java.util.HashMap;

/**
 * Analytics events waiting for their reminder request to finish, keyed by the request URL.
 */
final class ReminderEventMap extends HashMap<String, AnalyticsEvent> {
}
