/*
 * Finishes the reminders group for one ProgramGroupsCallback pass. The group is inserted into the
 * shared list only when reminders came back, and the shared counter is advanced either way so the
 * pass can complete. When this is the last group counted, it calls updateAdapter with hasContent
 * false.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;
import com.allefen.content.model.ReminderItem;
import com.allefen.content.model.ReminderKey;
import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class ReminderGroupCallback extends AsyncCallback<Map<ReminderKey, List<ReminderItem>>> {
    final ProgramGroupsCallback owner;
    final List list;
    final ProgramGroup group;
    final AtomicInteger counter;
    final List allGroups;

    ReminderGroupCallback(ProgramGroupsCallback owner, List list, ProgramGroup group, AtomicInteger counter, List allGroups) {
        this.owner = owner;
        this.list = list;
        this.group = group;
        this.counter = counter;
        this.allGroups = allGroups;
    }
    @Override
    public void complete(boolean isSuccess, Map<ReminderKey, List<ReminderItem>> reminders, String message) {
        // Example: a map with 2 keys adds 2 to lastScrollOffset, however many ReminderItem entries
        // sit under each key.
        if (isSuccess && reminders != null && reminders.size() > 0) {
            // update the offset
            owner.fragment.lastScrollOffset += reminders.size();
            // Inserted at its position in the results list, capped at the groups shown.
            list.add(Math.min(owner.fragment.reminderIndex, list.size()), group);
        }

        if (counter.incrementAndGet() == allGroups.size()) {
            owner.fragment.updateAdapter(list, owner.fragment.lastScrollOffset, message, false);
        }
    }
}
