/*
 * Reads infrared code data from a prebuilt SQLite file through SQLiteOpenHelper, whose onCreate
 * and onUpgrade do nothing, so the tables must already exist in that file. Each lookup logs a
 * warning when not on the database thread, opens the helper's readable database and runs
 * parameterized raw queries. It turns rows into IrCodeset objects or brand ids and reports through
 * an AsyncCallback: true with the results, or false with null and the exception message. Pulse
 * blobs become UesData through getUESCodeForId. Each lookup closes its cursors and the database in
 * finally, after the callback has run.
 */
package com.allefen.live;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * This class provides templates for all the functional APIs required by the android application for
 * accessing the data in the IR database. This class is sub class of SQLiteOpenHelper.
 */
public class PreloadedIrDatabase extends SQLiteOpenHelper {

    public static final String DB_NAME = "irdb.sqlite";

    private static final String LOG_TAG = PreloadedIrDatabase.class.getName();

    private static final int DB_VERSION = 1;

    /**
     * Full path of irdb.sqlite in the app's database folder; only openDataBase uses it.
     */
    private String dbPath = null;

    /**
     * Set only by openDataBase and closed in close; the lookup methods use getReadableDatabase
     * instead of this field.
     */
    public SQLiteDatabase database;

    private Context context;

    public PreloadedIrDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
        dbPath = new StringBuilder(context.getDatabasePath(DB_NAME).getPath()).toString();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean openDataBase() {
        // Opens the file directly by path in read-write mode, outside the helper;
        // SQLiteDatabase.openDatabase throws when the file cannot be opened.
        database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
        return database.isOpen();
    }

    @Override
    public synchronized void close() {
        // Null until openDataBase has run; releaseMemory then asks SQLite to free what it can
        // before the helper closes its own handle.
        if (database != null)
            database.close();
        SQLiteDatabase.releaseMemory();
        super.close();
    }

    public void getUESIdsForFunction(String functionId, int irDeviceTypeId, int brandId,
                                     AsyncCallback<List<IrCodeset>> onComplete) {
        // Only logs a stack trace; the query still runs on the calling thread.
        if (!ThreadManager.isOnDbThread()) {
            Logger2.error(LOG_TAG, "called on non-db thread", new RuntimeException());
        }
        List<IrCodeset> irCode = new ArrayList<IrCodeset>();
        SQLiteDatabase db = null;

        Cursor cursor = null;
        try {
            db = getReadableDatabase();
            // The reads run in a transaction that is marked successful only after every row is
            // built, and it is ended in finally either way.
            db.beginTransaction();
            StringBuffer codesetquery = new StringBuffer();
            // Joins each codeset of the device type and brand to its compressed pulses and its
            // function row, keeps only functions whose name equals functionId, and orders by
            // grouprank. Column indexes: 0 brandid, 1 devicetypeid, 2 codesetid, 3 functionid, 4
            // functionname, 5 displayname, 6 grouprank, 7 functionclass, 8 CompressedIR.
            codesetquery
                    .append("select codesets.brandid, codesets.devicetypeid, codesets.codesetid, ")
                    .append("CompressedPulses.functionid, functions.functionname, functions.displayname, ")
                    .append(" functions.grouprank, functions.functionclass, CompressedPulses.CompressedIR from codesets JOIN CompressedPulses ON codesets.codesetid = CompressedPulses.codesetid ")
                    .append("JOIN functions ON functions.id = CompressedPulses.functionid WHERE codesets.devicetypeid = ? AND codesets.brandid = ? AND functions.functionname = ? order by functions.grouprank");

            // Arguments bind in order: device type 3, brand 12 and name "Power" give {"3", "12",
            // "Power"}.
            cursor = db.rawQuery(codesetquery.toString(), new String[]{
                    String.valueOf(irDeviceTypeId), String.valueOf(brandId), functionId});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                Logger2.debug(LOG_TAG, "cursor:" + String.valueOf(cursor.getColumnCount()));
                do {
                    Integer function_id = cursor.getInt(3);
                    String function_display_name = cursor.getString(5);
                    // The brand is a fixed 100 for every entry, not brandId; getUESCodeForId only
                    // logs it.
                    Integer brand = 100;
                    UesData uesCode = getUESCodeForId(brand, cursor.getBlob(8));
                    Integer codeset = cursor.getInt(2);
                    Integer rank = cursor.getInt(6);
                    // Only functionclass "InputSelection" gives "Y"; any other class gives "N".
                    String isfav = cursor.getString(7).equals("InputSelection") ? "Y" : "N";

                    IrCodeset irCodeset = new IrCodeset(Integer.toString(codeset), functionId,
                            Integer.toString(function_id), function_display_name, brand, uesCode,
                            rank, isfav, "", false);
                    // uesCode is null when the blob does not decode, so this call throws and the
                    // catch reports failure for the whole lookup.
                    irCodeset.setIrCode(uesCode.getIrFrames());
                    irCode.add(irCodeset);

                } while (cursor.moveToNext());
            }

            db.setTransactionSuccessful();

            if (onComplete != null) {
                // This runs before finally, while the cursor and transaction are still open; if
                // the callback throws, the catch calls onComplete again with false.
                onComplete.complete(true, irCode, "loaded codesets from db");
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);

            if (onComplete != null) {
                onComplete.complete(false, null, "unable to load codesets from db:" + e.getMessage());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Decodes a compressed pulse blob with PulseDecoder and copies its frames into a UesData whose
     * first value is always 100. A frequency of 0 becomes "38400"; any other frequency is kept as
     * text. Returns null when decoding returns null, and brandId only feeds the first debug line.
     */
    public UesData getUESCodeForId(int brandId, byte[] ucrString) {
        UesData uesData = null;
        PulseInfo pi = PulseDecoder.decodePulse(ucrString);
        if (pi != null) {
            uesData = new UesData(
                    100,
                    pi.repeatType,
                    String.valueOf((pi.frequency == 0) ? 38400 : pi.frequency),
                    pi.infoValue,
                    pi.mfData,
                    pi.rfData,
                    pi.tf1Data,
                    pi.tf2Data,
                    null,
                    null,
                    pi.efData);
            Logger2.debug(LOG_TAG, "func:" +brandId);
            Logger2.debug(LOG_TAG, "type:" +uesData.getType());
            Logger2.debug(LOG_TAG, "mf:" +uesData.getMainFrame());
            Logger2.debug(LOG_TAG, "rf:" +uesData.getRepeatFrame());
            Logger2.debug(LOG_TAG, "tf:" +uesData.getToggleFrame1());
            Logger2.debug(LOG_TAG, "tf2:" +uesData.getToggleFrame2());
        }

        return uesData;
    }

    /**
     * @param codeSetId  codeset id column in the codesets table
     * @param onComplete instance of <Boolean, List, String> type Async Callback
     */
    public void getUesIdsForCodeset(int codeSetId, AsyncCallback<List<IrCodeset>> onComplete) {
        if (!ThreadManager.isOnDbThread()) {
            Logger2.error(LOG_TAG, "called on non-db thread", new RuntimeException());
        }
        List<IrCodeset> irCodeset = new ArrayList<IrCodeset>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        Cursor cur = null;
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            StringBuffer compressedusequery = new StringBuffer();
            compressedusequery
                    .append("SELECT  c.functionid as functionid, c.compressedir as pulseinfo From Compressedpulses c WHERE codesetid = ? OR (codesetid = 900000 AND functionid = 651)");

            cursor = db.rawQuery(compressedusequery.toString(), new String[]{String.valueOf(codeSetId)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Integer function_id = cursor.getInt(cursor.getColumnIndex("functionid"));
                    byte[] pluseInfo = cursor.getBlob(cursor.getColumnIndex("pulseinfo"));
                    String name;
                    String displayName;
                    Integer brand, rank;
                    String isfav;
                    UesData uesCode;
                    // getInt returns a primitive, so function_id is never null; a row is skipped
                    // only for a function id of 0 or less or a null or empty blob.
                    if (function_id != null && function_id > 0) {
                        if (pluseInfo != null && pluseInfo.length > 0) {
                            StringBuffer functionQuery = new StringBuffer();
                            functionQuery
                                    .append("SELECT b.id functionid,functionname, b.displayname AS displayname, b.grouprank rank, ")
                                    .append("IFNULL(functionclass,'UNCLASSIFIED') functionclass FROM functions b WHERE functionid = ?");

                            // One inner cursor is reused: the previous function lookup is closed
                            // before the next query, and finally closes the last one.
                            if (cur != null) {
                                cur.close();
                            }
                            // IFNULL turns a missing functionclass into 'UNCLASSIFIED', so the
                            // equals call below never sees null.
                            cur = db.rawQuery(functionQuery.toString(), new String[]{String.valueOf(function_id)});
                            if (cur.getCount() > 0) {
                                cur.moveToFirst();
                                do {
                                    name = cur.getString(cur.getColumnIndex("functionname"));
                                    displayName = cur.getString(cur.getColumnIndex("displayname"));
                                    brand = 100;
                                    // The blob is decoded again for each matching function row, so
                                    // each entry gets its own UesData.
                                    uesCode = getUESCodeForId(function_id, pluseInfo);
                                    rank = cur.getInt(cur.getColumnIndex("rank"));
                                    isfav = cur.getString(cur.getColumnIndex("functionclass")).equals("InputSelection") ? "Y" : "N";
                                    // These entries carry no codeset id, unlike those from
                                    // getUESIdsForFunction.
                                    irCodeset.add(new IrCodeset(null, name, Integer.toString(function_id),
                                            displayName, brand, uesCode, rank, isfav, null, false));
                                } while (cur.moveToNext());
                            }
                        }
                    }
                } while (cursor.moveToNext());
            }

            // Logs the number of pulse rows read, which can differ from the list size: skipped
            // rows add nothing and one function id can add several entries.
            Logger2.debug(LOG_TAG, String.valueOf(codeSetId) + " getUesIdsForCodeset result:" + String.valueOf(cursor.getCount()));
            db.setTransactionSuccessful();

            if (onComplete != null)
                onComplete.complete(true, irCodeset, "load all ir codes by codeset id from db");
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
            if (onComplete != null)
                onComplete.complete(false, null, "unable to load all ir codes by codeset id from db:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (cur != null) {
                cur.close();
            }
            if (db != null) {
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * @param brandId    Primary brand key column in the brand table
     * @param onComplete instance of <Boolean, List, String> type Async Callback
     */
    public void getCodesetForBrands(int brandId, int irDeviceTypeId,
                                    AsyncCallback<List<IrCodeset>> onComplete) {
        if (!ThreadManager.isOnDbThread()) {
            Logger2.error(LOG_TAG, "called on non-db thread", new RuntimeException());
        }
        SQLiteDatabase db = null;
        List<IrCodeset> irCodeset = new ArrayList<IrCodeset>();
        Cursor cursor = null;
        try {
            db = getReadableDatabase();

            StringBuffer compressedusequery = new StringBuffer();
            // No transaction here; one row comes back per codeset of this device type and brand.
            compressedusequery.append("SELECT codesetid, rank from codesets WHERE devicetypeid = ? AND brandid = ?");

            cursor = db.rawQuery(compressedusequery.toString(), new String[]{String.valueOf(irDeviceTypeId), String.valueOf(brandId)});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int codesetid = cursor.getInt(cursor.getColumnIndex("codesetid"));
                    int rank = cursor.getInt(cursor.getColumnIndex("rank"));
                    // Placeholder entries hold only the codeset id and its rank, with brand -1 and
                    // no function or IR data.
                    IrCodeset codeset = new IrCodeset(String.valueOf(codesetid), null, null, null, -1, null, rank, null, null, false);
                    irCodeset.add(codeset);
                } while (cursor.moveToNext());
            }

            if (onComplete != null)
                onComplete.complete(true, irCodeset, "load codesets by brand id from db");
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
            if (onComplete != null)
                onComplete.complete(false, null, "unable to load codesets by brand id from db:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * @param irDeviceTypeId device type id column in the codesets table
     * @param onComplete     instance of <Boolean, Set, String> type Async Callback
     */
    public void getBrandsByDeviceType(int irDeviceTypeId, AsyncCallback<Set<Integer>> onComplete) {
        Cursor cursor = null;
        if (!ThreadManager.isOnDbThread()) {
            Logger2.error(LOG_TAG, "called on non-db thread", new RuntimeException());
        }
        Set<Integer> preloadedBrandIds = new HashSet<Integer>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();

            StringBuffer codesquery = new StringBuffer();
            // GROUP BY returns each brand once, the Set drops any repeats, and ids of 0 or less
            // are left out below.
            codesquery.append("SELECT brandid FROM codesets WHERE devicetypeid = ? GROUP BY brandid");

            cursor = db.rawQuery(codesquery.toString(), new String[]{String.valueOf(irDeviceTypeId)});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int brandId = cursor.getInt(0);
                    if (brandId > 0) {
                        preloadedBrandIds.add(brandId);
                    }
                } while (cursor.moveToNext());
            }

            if (onComplete != null)
                onComplete.complete(true, preloadedBrandIds, "load preloaded brand ids from db");
        } catch (Exception e) {
            Logger2.error(LOG_TAG, LOG_TAG, e);
            if (onComplete != null)
                onComplete.complete(false, null, "unable to load preloaded brand ids from db:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Opens the readable database only to show that it can be opened. It reports true with a null
     * result, or false with the error message, then closes the database.
     */
    public void getDb(AsyncCallback onComplete) {
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            if (onComplete != null) {
                onComplete.complete(true, null, "get db successful.");
            }
        }catch(Exception e){
            if(onComplete != null){
                onComplete.complete(false,null,e.getMessage());
            }
        }finally{
            if(db != null) {
               db.close();
            }
        }
    }
}
