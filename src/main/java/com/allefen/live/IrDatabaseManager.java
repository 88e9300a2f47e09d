package com.allefen.live;

import android.content.Context;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;

/**
 * This class runs the IR database operations asynchronously on a worker thread.
 * 
 */
public class IrDatabaseManager {

  protected static final String TAG = IrDatabaseManager.class.getName();

    // the opened IR database
    static PreloadedIrDatabase database;

    // Is the database started or not?
    static boolean initialized = false;

    /**
     * A single shared instance. closeDatabase clears it, so the next getInstance creates a new
     * one.
     */
    private static IrDatabaseManager instance = null;

    /**
     * Get an instance of the database manager.
     * 
     * @return IrDatabaseManager
     */
    public static IrDatabaseManager getInstance() {
        if (instance == null) {
            instance = new IrDatabaseManager();
        }
        return instance;
    }

    /**
     * Copies the IR database file from the assets on a worker thread.
     * 
     * @param context
     * @param cb
     */
    public void createDatabase(Context context, AsyncCallback cb) {
      // Returns at once. The outcome arrives through cb on the worker thread.
      ThreadManager.submitTask(TAG, "create the ir database", new CreateDatabaseTask(this, context, cb));
    }

    /**
     * Copies the asset database file dbName to myPath.
     * 
     * @param currentContext
     * @param myPath
     * @param dbName
     * @param cb
     */
    public void createDatabaseFile(Context currentContext, String myPath, String dbName, AsyncCallback cb) {
      try {
        if (false) {
          throw (IOException) null;
        }
        copyDatabase(currentContext, myPath, dbName, cb);
      } catch (IOException e) {
        if (cb != null) {
          cb.complete(false, null, "Unable to create ir db:" + dbName);
        }
        Logger2.error(TAG, "Unable to create database");
      }
    }

    /**
     * Overwrites any file at myPath with the asset. cb reports true only after both streams are
     * closed, and any exception is reported as false.
     */
    private void copyDatabase(Context ctx, String myPath, String dbName, AsyncCallback cb) {
        InputStream in = null;
        OutputStream out = null;
        try {
          // open the asset database
          in = ctx.getAssets().open(dbName);

          // Open the empty db as the output stream
          out = new FileOutputStream(myPath);

          // transfer bytes from the input file to the output file
          byte[] buffer = new byte[1024];
          int length;
          // read() returns -1 at the end of the stream, which ends the loop.
          while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
          }

          // Close the streams
          out.flush();
          out.close();
          in.close();

          if (cb != null) {
            cb.complete(true, null, "ir db copied.");
          }
        } catch (Exception ex) {
          Logger2.error(TAG, "Unable to copy database:" + ex.getMessage());
          if (cb != null) {
            cb.complete(false, null, "unable to copy ir db.");
          }
        } finally {
          try {
            if (out != null) out.close();
          } catch (IOException ignored) {
          }
          try {
            if (in != null) in.close();
          } catch (IOException ignored) {
          }
        }
    }

    /**
     * Opens the database on a worker thread.
     * 
     * @param currentContext
     * @param cb
     */
    public void openDatabase(Context currentContext, AsyncCallback cb) {
        // initialized becomes true only when OpenDatabaseTask runs, not when the task is
        // scheduled.
        if (!initialized) {
          ThreadManager.submitTask(TAG, "open ir database", new OpenDatabaseTask(this, currentContext, cb));
        } else {
            if (cb != null) {
                // The callback gets false with "already started", and no task is scheduled.
                cb.complete(false, null, "already started");
            }
        }
    }

    /**
     * Close the database connection.
     */
    public void closeDatabase() {
        if (database != null) {
          // Closing happens later on the worker, but instance and initialized are reset straight
          // away.
          ThreadManager.submitTask(TAG, "close the database", new CloseDatabaseTask(this));
        }
        instance = null;
        initialized = false;
    }
    
    /**
     * Each query task reads the static database when it runs, not when it is scheduled.
     */
    public void getUesIdsForFunction(String irFunction, int deviceType, int brandId, AsyncCallback<List<IrCodeset>> callback) {
      ThreadManager.submitTask(TAG, "get ues ids for function from local ir db", new GetUesIdsTask(this, irFunction, deviceType, brandId, callback));
    }

    public void getUesIdsByDevice(int codesetId, AsyncCallback<List<IrCodeset>> callback) {
      ThreadManager.submitTask(TAG, "get ues ids for function from local ir db", new UesIdsTask(codesetId, callback));
    }

    public void getCodesetsByBrand(int deviceTypeId, int brandId, AsyncCallback<List<IrCodeset>> callback) {
      ThreadManager.submitTask(TAG, "get codesets by brand id from local ir db", new CodesetBrandsTask(deviceTypeId, brandId, callback));
    }

    public void getPreloadedBrandIds(int deviceTypeId, AsyncCallback<Set<Integer>> callback) {
      ThreadManager.submitTask(TAG, "get preloaded brand ids from local ir db", new BrandsByDeviceTypeTask(deviceTypeId, callback));
    }

}
