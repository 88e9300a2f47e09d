package com.allefen.live;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local reminder store, reached through the system ContentResolver as the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class LocalReminderProviderTest {

    @Test
    public void remindersAreStoredListedAndDeleted() {
        LocalReminderProvider.setAuthority("com.allefen.provider.LocalReminder");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("episode_id", "sh3");
        values.put("start_time", "2026-12-16 20:00");
        values.put("package_name", "tv.peel.app");
        values.put("is_reminder", 1);
        Uri row = resolver.insert(LocalReminderProvider.contentUri, values);

        Cursor c = resolver.query(LocalReminderProvider.contentUri, null, "episode_id = ?", new String[] { "sh3" }, null);
        assertEquals(1, c.getCount());
        c.close();
        assertEquals(1, resolver.delete(row, null, null));
        c = resolver.query(LocalReminderProvider.contentUri, null, null, null, null);
        assertEquals(0, c.getCount());
        c.close();
    }
}
