package com.allefen.model;

/**
 * Notification types
 */
public enum NotificationType {
    /**
     * Default notification type
     */
    NOTIFICATION_DEFAULT,

    /**
     * Reminder notification
     */
    NOTIFICATION_REMINDER,

    /**
     * Wifi notification
     */
    NOTIFICATION_WIFI,

    /**
     * Wifi reminder
     */
    NOTIFICATION_WIFI_REMINDER
}
