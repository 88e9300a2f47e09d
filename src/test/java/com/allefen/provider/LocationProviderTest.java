package com.allefen.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linked Wi-Fi locations, stored, looked up by SSID and dropped by _id as the app does it. */
@RunWith(RobolectricTestRunner.class)
public class LocationProviderTest {

    @Test
    public void locationsAreLookedUpBySsidAndDeletedById() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.insert(LocationProvider.URI_LOCATION, location("home", 0));
        resolver.insert(LocationProvider.URI_LOCATION, location("office", 0));

        Cursor c = resolver.query(LocationProvider.CONTENT_URI, new String[]{"_id"}, "wifi_name = ?", new String[]{"home"}, null);
        assertEquals(1, c.getCount());
        c.close();

        // The list deletes a row by the _id it read (the second row here), whatever its type.
        assertEquals(1, resolver.delete(Uri.parse("content://com.allefen.provider.MyLocation/locations/2"), null, null));
        c = resolver.query(LocationProvider.CONTENT_URI, new String[]{"name"}, null, null, null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("home", c.getString(0));
        c.close();
    }

    private static ContentValues location(String ssid, int type) {
        ContentValues values = new ContentValues();
        values.put("wifi_name", ssid);
        values.put("type", type);
        values.put("name", ssid);
        return values;
    }
}
