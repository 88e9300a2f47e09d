/*
 * Receives a map of apps and fills a RecyclerView with it. Each entry becomes a RokuAppItem, and
 * rendering is posted to the main thread as a RokuAppListRunnable. A failed, null or empty result
 * instead reports false to the optional callback and hides the progress view.
 */
package com.allefen.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allefen.data.DeviceInfo;
import com.allefen.ui.model.RokuAppItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * roku app list callback
 */
final class RokuAppListCallback extends AsyncCallback<Map<String, String>> {

    final Context context;
    final DeviceInfo roomData;
    final RecyclerView recyclerView;

    final AsyncCallback callback;
    final View progressView;

    RokuAppListCallback(final Context context, final DeviceInfo roomData, final RecyclerView recyclerView, final AsyncCallback callback, final View progressView) {
        this.context = context;
        this.roomData = roomData;
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.progressView = progressView;
    }

    @Override
    public void complete(final boolean success, final Map<String, String> map, String error) {
        if (success && map != null && !map.isEmpty()) {
            final List<RokuAppItem> list = new ArrayList<RokuAppItem>();
            for (String ip : map.keySet()) {
                // Each key is the item's first argument and its value the second. Items follow the
                // map's key iteration order.
                list.add(new RokuAppItem(ip, map.get(ip)));
            }

            // load it into the recycler view
            ThreadManager.postMain(RemoteLayoutBuilder.logTag, "render roku app list", new RokuAppListRunnable(this, list));
        } else {
            if (callback != null) {
                callback.complete(false, null, null);
            }

            progressView.setVisibility(View.GONE);
        }
    }

}
