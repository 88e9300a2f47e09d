/*
 * Pairs a reminder key with its list of reminder items. Equality and hash code depend only on the
 * key. Two contents with the same key but different items are therefore equal and collapse to one
 * entry in a HashSet or HashMap.
 */
package com.allefen.content.model;

import java.util.List;

public class ReminderContent {

    private ReminderKey reminderKey;
    private List<ReminderItem> reminderItemList;

    public ReminderContent(ReminderKey reminderKey, List<ReminderItem> reminderItemList) {
        this.reminderKey = reminderKey;
        this.reminderItemList = reminderItemList;
    }

    public List<ReminderItem> getReminderItemList() {
        return reminderItemList;
    }

    public void setReminderItemList(List<ReminderItem> reminderItemList) {
        this.reminderItemList = reminderItemList;
    }

    public ReminderKey getReminderKey() {
        return reminderKey;
    }

    public void setReminderKey(ReminderKey reminderKey) {
        this.reminderKey = reminderKey;
    }

    /**
     * Compares exact classes rather than using instanceof, so a subclass instance never equals a
     * plain ReminderContent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        ReminderContent that = (ReminderContent) obj;
        return reminderKey.equals(that.getReminderKey());
    }

    @Override
    public int hashCode() {
        return reminderKey.hashCode();
    }
}
