/*
 * Turns a regions reply into a list of code and region pairs and completes the caller's callback
 * with it. A failed request, a null result or the text "null" reports failure, and any JSON error
 * is logged and reported with its message.
 */
package com.allefen.content.cloud;

import android.util.Pair;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RegionsCallback extends AsyncCallback<String> {
    final RegionsTask task;

    RegionsCallback(RegionsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!success) {
            task.callback.complete(false, null, message);
        } else if (result == null || "null".equals(result)) {
            task.callback.complete(false, null, "null from cloud");
        } else {
            try {
                final JSONObject obj = new JSONObject(result);
                // The reply must hold a "regions" array whose entries each have "code" and
                // "region" strings; a missing key throws and is reported through the catch.
                final JSONArray regions = obj.getJSONArray("regions");

                final List<Pair<String, String>> regionList = new ArrayList<>();
                for (int i = 0; i < regions.length(); i++) {
                    // Pair.first holds the code and Pair.second the region value, in the reply's
                    // order.
                    regionList.add(Pair.create(regions.getJSONObject(i).getString("code"), regions.getJSONObject(i).getString("region")));
                }

                task.callback.complete(true, regionList, null);
            } catch (Exception e) {
                Logger2.error(LineupService.TAG, LineupService.TAG, e);
                task.callback.complete(false, null, e.getMessage());
            }
        }
    }
}
