package com.allefen.content.model;

/**
 * The reminder state of a show, team or airing. The value is the code stored with local
 * reminders (is_reminder).
 */
public enum ReminderType {
    NO_REMINDER(0), REMINDER_SCHEDULE_ONLY(1), REMINDER_LOCAL(2), REMINDER_SHOW_ONLY(3), REMINDER_TEAM_ONLY(4), REMINDED(5);

    private final int value;

    ReminderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
