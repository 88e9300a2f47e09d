package com.allefen.control;

import com.allefen.common.CountryCode;
import com.allefen.ir.model.Brand;
import com.allefen.ir.model.IrCodeset;
import com.allefen.live.IrDatabaseManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.IoUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A loader for IR data from various storages. */
public class IrDataLoader {


    private static int loadCount = 0;

    // logging tag
    final static String logTag = IrDataLoader.class.getName();


    /**
     * Get the brands from local lists.
     *
     * @param deviceType the device type
     * @param country the country code
     * @param callback the callback
     */
    public static void getBrands(int deviceType, CountryCode country, AsyncCallback<List<Brand>> callback) {
      //get Brands from local
      ThreadManager.submitTask(logTag, "get brands by device", new BrandFetchTask(country, deviceType, callback));
    }


    /**
     * Read US brand json files from local.
     *
     * @param deviceType the device type
     * @param callback the callback
     */
    public static void readUsBrandFile(final int deviceType, final AsyncCallback<String> callback) {
      // Only types 1, 2, 20 and 10 have US lists; any other type leaves fileName null.
      String fileName = null;
      switch (deviceType) {
        case 1:
          //us tv brands
          fileName = "ustvbrands.json";
          break;
        case 2:
        case 20:
          //us stb brands
          fileName = "usstbbrands.json";
          break;
        case 10:
          //us projector brands
          fileName = "usprojbrands.json";
          break;
      }

      BufferedReader reader = null;
      try {
          reader = new BufferedReader(
                  new InputStreamReader(Settings2.get(AppSettings.APP_CONTEXT).getAssets().open(fileName), "UTF-8"));

          // do reading, usually loop until end of file reading
          StringBuilder sb = new StringBuilder();
          String line;
          // readLine drops line breaks, so the file's lines are joined with no separator.
          while ((line = reader.readLine()) != null) {
              sb.append(line);
          }

          //closing stream
          IoUtils.closeQuietly(reader);

          //return result
          if (callback != null) {
             // Runs on the caller's thread; an exception thrown by the callback lands in the catch
             // below and triggers a second, failed completion.
             callback.complete(true, sb.toString(), null);
          }

      } catch (Exception e) {
          // Failure carries a null message, so the brand callbacks log nothing beyond their debug
          // line.
          Logger2.error(logTag, IrDataLoader.logTag, e);
          if (callback != null) {
             callback.complete(false, null, null);
          }
      } finally {
          //closing stream
          if (reader != null) {
              // Covers the case where opening or reading throws before the close above.
              IoUtils.closeQuietly(reader);
          }
      }

    }


    /**
     * Read brand json files from local.
     *
     * @param deviceType the device type
     * @param country the country code
     * @param callback the callback
     */
    public static void readBrandFile(final int deviceType, final CountryCode country, final AsyncCallback<String> callback) {
      // Types outside the cases below leave fileName null.
      String fileName = null;
      // Only CN selects the China files; every other country, US included, gets the universal
      // ones.
      boolean isChina = CountryCode.CN == country;
      // asset file name by device type, China or universal list
      switch (deviceType) {
        case 1:
          fileName = isChina?"cntvbrands.json":"unitvbrands.json";
          break;
        case 2:
        case 20:
          fileName = isChina?"cnstbbrands.json":"unistbbrands.json";
          break;
        case 3:
          fileName = isChina?"cndvdbrands.json":"unidvdbrands.json";
          break;
        case 4:
          fileName = isChina?"cnbdbrands.json":"unibdbrands.json";
          break;
        case 5:
          fileName = isChina?"cnavrbrands.json":"uniavrbrands.json";
          break;
        case 6:
          fileName = isChina?"cnsmpbrands.json":"unismpbrands.json";
          break;
        case 10:
          fileName = isChina?"cnprojbrands.json":"uniprojbrands.json";
          break;
        case 13:
          fileName = isChina?"cnhtbrands.json":"unihtbrands.json";
          break;
        case 18:
          fileName = isChina?"cnacbrands.json":"uniacbrands.json";
          break;
        case 23:
          fileName = isChina?"cnsbbrands.json":"unisbbrands.json";
          break;
        case 24:
          fileName = isChina?"cnhdmibrands.json":"unihdmibrands.json";
          break;
      }

      BufferedReader reader = null;
      try {
        reader = new BufferedReader(
                new InputStreamReader(Settings2.get(AppSettings.APP_CONTEXT).getAssets().open(fileName), "UTF-8"));

        // do reading, usually loop until end of file reading
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          sb.append(line);
        }

        //closing stream
        IoUtils.closeQuietly(reader);

        //return result
        if (callback != null) {
          // An exception thrown by the callback is caught below and causes a second, failed
          // completion.
          callback.complete(true, sb.toString(), null);
        }

      } catch (Exception e) {
        Logger2.error(logTag, IrDataLoader.logTag, e);
        if (callback != null) {
          callback.complete(false, null, null);
        }
      } finally {
        //closing stream
        if (reader != null) {
          IoUtils.closeQuietly(reader);
        }
      }
    }


    /**
     * Get codesets by device type and IR subtype from locally packaged IR database
     *
     * @param deviceType the device type
     * @param subType the IR subtype
     * @param callback the callback
     */
    public static void getCodesetsFromLocal(int deviceType, int subType, AsyncCallback callback) {
      // deviceType becomes the task's typeId and subType its subtypeId; the callback fires from a
      // ThreadManager worker.
      ThreadManager.submitTask(logTag, "getCodesets from local",
              new CodesetRangeTask(deviceType, subType, callback));
    }


    /**
     * Get preloaded brand ids from IR db
     *
     * @param deviceType the device type
     * @param callback the callback
     */
    public static void getPreloadedBrandIds(int deviceType, AsyncCallback<Set<Integer>> callback) {

      //offline setup app for non-US
      if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.US && Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false)) {
        // Only non-US offline setups query the database; everywhere else the callback fails at
        // once on the calling thread.
        ThreadManager.submitTask(logTag, "getCodesets from local",
                new PreloadedIdsTask(deviceType, callback));
      } else {
        //US or not offline
        if (callback!=null)
          callback.complete(false, null, "no preloaded brand ids");
      }
    }


    /**
     * Get codesets by device type and IR subtype from IR DB
     *
     * @param vendor the brand name
     * @param deviceType the device type
     * @param subType the IR subtype
     * @param callback the callback
     */
    public static void getCodesetsFromCloud(String vendor, int deviceType, int subType,
                                           AsyncCallback<List<IrCodeset>> callback) {
      // Queries IrDatabaseManager; FunctionCodesetCallback turns an empty or null result into
      // failure.
      IrDatabaseManager.getInstance().getUesIdsForFunction(vendor, deviceType,
              subType, new FunctionCodesetCallback(callback));
    }


    /**
     * Get codesets by device from IR DB
     *
     * @param codesetId the codeset id
     * @param callback the callback
     */
    public static void getIrCodesetMap(int codesetId, AsyncCallback<Map<String, IrCodeset>> callback) {
      // Results arrive keyed by function name; an empty list is reported as failure with the
      // database's message.
      IrDatabaseManager.getInstance().getUesIdsByDevice(codesetId, new IrCodesetMapCallback(callback));
    }


}
