package com.allefen.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a Roku's app list (&lt;apps&gt;&lt;app id="12"&gt;Name&lt;/app&gt;...&lt;/apps&gt;) into app id to
 * name, in the Roku's order, and hands it on.
 */
final class RokuAppsParser extends AsyncCallback<String> {
    private static final String TAG = RokuAppsParser.class.getName();

    private final AsyncCallback<Map<String, String>> callback;

    RokuAppsParser(AsyncCallback<Map<String, String>> callback) {
        this.callback = callback;
    }

    @Override
    public void complete(boolean isSuccess, String body, String message) {
        if (!isSuccess || body == null) {
            callback.complete(false, null, message);
            return;
        }
        Map<String, String> apps = new LinkedHashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(body));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "app".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "id");
                    apps.put(id, parser.nextText());
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "bad roku app list", e);
            callback.complete(false, null, e.getMessage());
            return;
        }
        callback.complete(true, apps, null);
    }
}
