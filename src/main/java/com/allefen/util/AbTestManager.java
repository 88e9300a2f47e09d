/*
 * Keeps this process's A/B test assignments in one static map from test id to cell, shared by
 * every method here and guarded by synchronizing on the map itself. initTestsForUser and
 * initTestsForDevice start asynchronous server requests, and neither requests anything when the
 * stored country is CN. getCell and getTestResult read the map. When the map is empty and a user
 * id is known, they first pull a cached server answer synchronously. storeCells keeps the first
 * cell seen for each test, so a default that getTestResult records before data arrives stays fixed
 * for that test.
 */
package com.allefen.util;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.allefen.abtest.model.AbTestCell;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbTestManager {
    static final String TAG = AbTestManager.class.getName();

    // AbTestCell table -- test id (key) maps to the assigned cell (value)
    private static final Map<String, AbTestCell> cells = new HashMap<String, AbTestCell>();
    /**
     * Set only by loadTestsForUser outside CN. loadCachedCells reads the cache only while this is
     * non-null.
     */
    private static String userId;

    public static void initTestsForUser(String userId) {
        Logger2.debug(TAG, "initTests, userId=" + userId);

        loadTestsForUser(userId);
    }

    public static void initTestsForDevice(String deviceId, AsyncCallback<String> callback) {
        Logger2.debug(TAG, "initTests, deviceId=" + deviceId);
        fetchTestsByDevice(deviceId, callback);
    }

    private static void loadTestsForUser(String userId) {
        CountryCode countryIsoCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        // disabled for CN
        if (countryIsoCode != CountryCode.CN) {
            // Stored even when null, and a null user id here also turns off later cache loads.
            AbTestManager.userId = userId;
            Logger2.debug(TAG, "setuptests");

            if (userId != null) {
                PeelCloud.getAbTestResourceClient().getAbTestCells(userId, countryIsoCode)
                        .enqueue(new AbTestCellsCallback());
            }
        }
    }

    /**
     * First write wins. An id already in the map, or repeated within the same response, is
     * ignored, so a server answer cannot replace a default recorded by getTestResult.
     */
    static void storeCells(List<AbTestCell> response, String msg) {
        if (response != null) {
            // Only use first instance of any test id that we see
            synchronized (cells) {
                for (AbTestCell cell : response) {
                    if (cells.containsKey(cell.getTestId())) {
                        Logger2.debug(TAG, "testId=" + cell.getTestId() + " cellId=" + cell.getCellId()
                                + " ignored because value was already set.");
                    } else {
                        cells.put(cell.getTestId(), cell);
                        new StringBuilder(msg).append("testId=").append(cell.getTestId())
                                .append(" cellId=").append(cell.getCellId());
                        Logger2.debug(TAG, "testId=" + cell.getTestId() + " cellId=" + cell.getCellId());
                    }
                }
            }
        }
    }

    private static void fetchTestsByDevice(String deviceId, final AsyncCallback<String> callback) {
        // Read fresh on each call, so a country change affects only later fetches. An empty
        // deviceId or CN completes the callback with false right away on this thread; a null
        // callback is allowed.
        CountryCode countryIsoCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        // disabled for CN
        if (TextUtils.isEmpty(deviceId) || countryIsoCode == CountryCode.CN) {
            if (callback != null)
                callback.complete(false, null, null);
            return;
        }

        PeelCloud.getAbTestResourceClient().getAbTestCellsByDevice(deviceId, countryIsoCode)
                .enqueue(new AbTestDeviceCallback(callback, deviceId));
    }

    /**
     * The next getCell miss after this reloads from the request cache, because loadCachedCells
     * runs only on an empty map.
     */
    public static void clearCells() {
        synchronized (cells) {
            cells.clear();
        }
    }

    /**
     * Goes through getCell, so an empty map is first filled from the cache. A miss then stores def
     * as the cell id, and later calls keep returning that value. Example: getTestResult("t", "A")
     * with no data returns "A", and storeCells then ignores any server cell for "t". A null def is
     * stored and returned as null.
     */
    public static String getTestResult(String testId, String def) {
        synchronized (cells) {
            AbTestCell result = getCell(testId);

            if (result == null) { // record default cell
                result = new AbTestCell(testId, def, null, null);
                Logger2.debug(TAG, "Using default cellId=" + result.getCellId() + " for testId=" + result.getTestId()
                                + " because AB test server took too long and there was no cached value."
                );
                cells.put(testId, result);
            }
            Logger2.debug(TAG, "getTestResult():" + testId + ", def val:" + def + ", result:" + result.getCellId());
            return result.getCellId();
        }
    }

    /**
     * Fills an empty map from the cache first. It returns the value under name from the first cell
     * whose extras parse to a JSON object holding that key, or null.
     */
    public static JsonElement getExtraValue(String name) {
        synchronized (cells) {
            loadCachedCells();
            return findExtraInCells(name, cells);
        }
    }

    /**
     * Takes no lock of its own. The map is a HashMap, so when several cells' extras hold name, the
     * one returned depends on iteration order. Extras that are not a JSON object are passed over,
     * and malformed extras are logged and skipped, so one bad cell does not stop the search.
     */
    static JsonElement findExtraInCells(String name, Map<String, AbTestCell> cells) {
        JsonParser jp = new JsonParser();
        JsonElement ret = null;

        for (Map.Entry<String, AbTestCell> entry : cells.entrySet()) {
            String extras = null;
            try {
                extras = entry.getValue().getExtras();
                if (extras != null) {
                    JsonElement elements = jp.parse(extras);

                    if (elements != null) {
                        if (elements.isJsonObject() && elements.getAsJsonObject().has(name)) {
                            ret = elements.getAsJsonObject().get(name);
                            break;
                        }
                    }
                }
            } catch (JsonParseException e) {
                Logger2.error(TAG, TAG, e);
            }
        }

        return ret;
    }

    /**
     * Locking is reentrant with getTestResult and loadCachedCells, which also lock cells. A miss
     * on a map that already has entries returns null without looking at the cache.
     */
    public static AbTestCell getCell(String testId) {
        synchronized (cells) {
            AbTestCell result = cells.get(testId);

            if (result == null) {
                loadCachedCells();
                result = cells.get(testId);
            }

            return result;
        }
    }

    /**
     * The cached answer is read with a blocking execute() while the cells lock is held, so other
     * callers of these methods wait for it. A null body or an IOException leaves the map empty, so
     * the next miss tries again.
     */
    private static void loadCachedCells() {
        synchronized (cells) {
            if (cells.isEmpty() && userId != null) {
                try {
                    List<AbTestCell> tmp_cells = PeelCloud.getAbTestResourceClient().getAbTestCellsIfCached(userId,
                            Settings2.get(AppSettings.COUNTRY_ISO_CODE)).execute().body();

                    if (tmp_cells != null)
                        storeCells(tmp_cells, "From Cache: ");
                } catch (IOException e) {
                    Logger2.warn(TAG, TAG, e);
                }
            }
        }
    }
}
