package com.allefen.util.reminder;

/**
 * Result hook passed to scheduleReminder; it receives only a success flag, no data.
 */
public interface BooleanCallback {

    /**
     * Receives the result of scheduling a reminder.
     *
     * @param success true if successful, false otherwise
     */
    void onResult(boolean success);
}
