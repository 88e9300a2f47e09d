/*
 * Static table mapping each NotificationType to an integer code, filled once when the class loads:
 * DEFAULT 0, REMINDER 1, WIFI 2, WIFI_REMINDER 3.
 */
package com.allefen.model;

import java.util.EnumMap;

/**
 * Notification code associated with each NotificationType
 */
public class NotificationTypeCodes {

    /**
     * An EnumMap keyed by the enum class keeps its entries in the enum's declaration order.
     */
    public static EnumMap<NotificationType, Integer> notificationCodes = new EnumMap<NotificationType, Integer>(NotificationType.class);

    static {
        notificationCodes.put(NotificationType.NOTIFICATION_DEFAULT, 0);
        notificationCodes.put(NotificationType.NOTIFICATION_REMINDER, 1);
        notificationCodes.put(NotificationType.NOTIFICATION_WIFI, 2);
        notificationCodes.put(NotificationType.NOTIFICATION_WIFI_REMINDER, 3);
    }
}
