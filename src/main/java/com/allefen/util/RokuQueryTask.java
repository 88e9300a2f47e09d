package com.allefen.util;

import com.allefen.util.cache.CloudHttp;

import java.util.Map;

/**
 * A query to a Roku on the local network (GET, or POST when there are parameters), off the UI
 * thread; the reply is read by RokuAppsParser.
 */
final class RokuQueryTask implements Runnable {
    private static final String TAG = RokuQueryTask.class.getName();

    private final String url;
    private final Map<String, String> params;
    private final AsyncCallback<Map<String, String>> callback;

    RokuQueryTask(String url, Map<String, String> params, AsyncCallback<Map<String, String>> callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger2.debug(TAG, "roku query " + url);
        if (params == null) {
            CloudHttp.get(url, true, new RokuAppsParser(callback));
        } else {
            CloudHttp.post(url, params, new RokuAppsParser(callback));
        }
    }
}
