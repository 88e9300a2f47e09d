/*
 * Turns a subregions reply into code and region pairs for the caller, accepting "subRegions"
 * either as an array or as a single object. A failed request, a null result or the text "null"
 * reports failure, and any JSON error is logged under the LineupService tag and reported with its
 * message.
 */
package com.allefen.content.cloud;

import android.util.Pair;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SubregionsCallback extends AsyncCallback<String> {
    final SubregionsTask task;

    SubregionsCallback(SubregionsTask task) {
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
                final List<Pair<String, String>> subRegionsList = new ArrayList<>();

                // The reply may carry one subregion as a bare object instead of an array, and both
                // forms give a list. A missing "subRegions" key throws from get and is reported by
                // the catch.
                if (obj.get("subRegions") instanceof JSONArray) {
                    final JSONArray subRegions = obj.getJSONArray("subRegions");
                    for (int i = 0; i < subRegions.length(); i++)
                        subRegionsList.add(Pair.create(subRegions.getJSONObject(i).getString("code"), subRegions.getJSONObject(i).getString("region")));
                } else {
                    final JSONObject subRegions = obj.getJSONObject("subRegions");
                    // A single object gives a one-item list.
                    subRegionsList.add(Pair.create(subRegions.getString("code"), subRegions.getString("region")));
                }

                task.callback.complete(true, subRegionsList, null);
            } catch (Exception e) {
                Logger2.error(LineupService.TAG, LineupService.TAG, e);
                task.callback.complete(false, null, e.getMessage());
            }
        }
    }
}
