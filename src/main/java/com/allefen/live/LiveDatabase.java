/*
 * Static SQLite helpers that work on a database handle supplied by the caller, which owns its
 * lifetime and threading. createTables defines the schema and clearAllTables empties it. Insert,
 * update and query pairs cover libraries, users, fruits, rooms with their button groups and
 * activity links, and channels. Reads walk a cursor with moveToFirst/moveToNext, log and swallow
 * any exception, and close the cursor in finally, so callers get empty, partial or null results
 * instead of exceptions.
 */
package com.allefen.live;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseArray;

import com.allefen.data.ButtonEntry;
import com.allefen.data.ButtonGroup;
import com.allefen.data.CustomRemote;
import com.allefen.data.Fruit;
import com.allefen.data.Library;
import com.allefen.data.remote.GenericDeviceRecord;
import com.allefen.data.remote.ProntoDeviceRecord;
import com.allefen.data.remote.ProviderFruit;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class LiveDatabase {

    private final static String TAG = LiveDatabase.class.getName();
    
    /**
     * Because every statement uses IF NOT EXISTS, a table that already exists keeps its current
     * columns; recreate only empties rows through clearAllTables.
     */
    public static void createTables(SQLiteDatabase db, boolean recreate) {
        if (recreate) {
            clearAllTables(db);
        }
        // library_id receives the library URL from insertLibrary, and metadata holds a serialized
        // Bundle or an empty string.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS library (library_id TEXT PRIMARY KEY, "
              + "scheme TEXT, "
              + "metadata TEXT)"
                );
        
        // getChannels maps the numeric type column to a label, and is_cut is read as true only
        // when it holds 1.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS channel (id TEXT PRIMARY KEY, "
              + "prgsvcid TEXT, callsign TEXT, channelnumber TEXT, "
              + "language TEXT, name TEXT, tier TEXT, "
              + "resolution TEXT, type INT, image TEXT, "
              + "library_id TEXT, is_fav INT DEFAULT 0, "
              + "is_cut INT DEFAULT 0, alias TEXT, sourceid TEXT, "
              + "source TEXT)"
                );
        
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS listing (id TEXT PRIMARY KEY, "
              + "library_id TEXT, node TEXT, grp TEXT, typ TEXT, "
              + "title TEXT, genres TEXT, rank INT DEFAULT 0, "
              + "duration INT DEFAULT 0, description TEXT, "
              + "image TEXT, pictures TEXT, "
              + "season TEXT, episodeNumber TEXT, metadata TEXT)"
                );
        
        // room_int_id is the sequence number assigned by insertRoom, while fruit_id, activity_id
        // and profile_room_id receive the room's title, label and category.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS room (room_id TEXT PRIMARY KEY, "
              + "room_name TEXT, fruit_id TEXT, activity_id TEXT, "
              + "room_int_id INT, profile_room_id TEXT)"
                );
        
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS fruit (fruit_id TEXT PRIMARY KEY, "
              + "fruit_type INT DEFAULT 0, fruit_version TEXT, "
              + "fruit_vendor TEXT)"
                );
        
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS activity (activity_id TEXT PRIMARY KEY, "
              + "activity_name TEXT)"
                );

        // The composite key lets a room link to each activity at most once; deleteRoom clears
        // these links with the room.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS room_activity (room_id TEXT, "
              + "activity_id TEXT, PRIMARY KEY (room_id, activity_id))"
                );
        
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS device (device_id TEXT PRIMARY KEY, "
              + "device_int_id INT, device_category INT, brand_name TEXT, "
              + "device_type INT, codeset_id INT, always_on INT, "
              + "device_ip TEXT, device_port INT, device_extras TEXT, "
              + "device_vendor TEXT, device_version TEXT, room_device_id TEXT)"
                );
        
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS activity_device (activity_id TEXT, "
              + "device_id TEXT, inputs TEXT, modes TEXT, PRIMARY KEY (activity_id, "
              + "device_id))"
                );
        
        // A code is identified by codeset, ues value and function name together, so one function
        // name can appear under several ues values in a codeset.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS ir_code (codeset_id INT, "
              + "frequency TEXT, ues INT, func_name TEXT, display_name TEXT, "
              + "repeat_type TEXT, ir TEXT, main_frame TEXT, repeat_frame TEXT, "
              + "toggle_frame_1 TEXT, toggle_frame_2 TEXT, toggle_frame_3 TEXT, "
              + "toggle_frame_4 TEXT, end_frame TEXT, repeat_count INT, "
              + "is_input INT DEFAULT 0, is_custom INT DEFAULT 0, rank INT, "
              + "PRIMARY KEY(codeset_id, ues, func_name))"
                );
        
        // group_id is an AUTOINCREMENT key, so the row ID returned by insertCustomButtonGroup is
        // the new group's ID.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS custom_button_group (room_id TEXT, "
              + "group_id INTEGER PRIMARY KEY AUTOINCREMENT, position INTEGER, "
              + "display_name TEXT)"
                );
        
        // Keying by group and position means each slot in a group holds one button.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS custom_button (group_id INT, position INT DEFAULT 0, "
              + "cmd_name TEXT, device_id TEXT, type INT, PRIMARY KEY (group_id, position))"
                );
        
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS user (user_id TEXT PRIMARY KEY, "
              + "type TEXT, metadata TEXT)"
                );
    }
    
    /**
     * Deletes every row from every table listed in sqlite_master but keeps the tables and their
     * schemas.
     */
    public static void clearAllTables(SQLiteDatabase db) {
        Cursor curTables = null;
        try {
            curTables = db.rawQuery(
                    "select name from sqlite_master where type = 'table'", null);
            Logger2.debug(TAG, "table count: " + curTables.getCount());
            if (curTables.getCount() > 0) {
                curTables.moveToFirst();
                String tname;
                do {
                    tname = curTables.getString(0);
                    // android_metadata is the table Android keeps for the database locale, so it
                    // is left as is.
                    if (!tname.equals("android_metadata")) {
                        Logger2.debug(TAG, "deleting table: " + tname);
                        // A where clause of "1" matches every row and still makes delete return
                        // the count of removed rows.
                        int deleted = db.delete(tname, "1", null);
                        Logger2.debug(TAG, deleted + " records deleted from table: " + tname);
                    }
                } while(curTables.moveToNext());
            }
        }
        catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        finally {
            if (curTables != null) {
                curTables.close();
            }
        }
    }
    
    /**
     * CONFLICT_IGNORE keeps the first row stored for a URL, so inserting the same library again
     * changes neither its scheme nor its metadata.
     */
    public static void insertLibrary(SQLiteDatabase db, Library library) {
        ContentValues grpValues = new ContentValues();
        grpValues.put("library_id", library.getUrl());
        grpValues.put("scheme", library.getType());
        grpValues.put("metadata", library.hasExtras() ? BundleSerializer.serialize(library.getExtras()) : "");
        db.insertWithOnConflict("library", null, grpValues, SQLiteDatabase.CONFLICT_IGNORE);
    }
    
    /**
     * Matching libraries come back in the database's order, not the order of ids, and unknown IDs
     * are skipped.
     */
    public static List<Library> getLibraries(SQLiteDatabase db, String[] ids) {
        List<Library> libraries = new ArrayList<Library>();
        Cursor curSched = null;
        try {
            // One placeholder per ID lets the IDs bind as arguments, e.g. three IDs give IN
            // (?,?,?); an empty array makes buildPlaceholders throw, which the catch turns into an
            // empty list.
            curSched = db.rawQuery("SELECT scheme, library_id, metadata" + 
                    " FROM library WHERE library_id IN (" + buildPlaceholders(ids.length) + ")",
                    ids);
            if (curSched.getCount() > 0) {
                curSched.moveToFirst();
                do {
                    // The SELECT column order matches the constructor's arguments: scheme, then
                    // library ID, then the deserialized metadata.
                    libraries.add(new Library(curSched.getString(0),
                            curSched.getString(1),
                            BundleSerializer.deserialize(curSched.getString(2))));
                } while(curSched.moveToNext());
            }
        }
        catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        finally {
            if (curSched != null) {
                curSched.close();
            }
        }
        return libraries;
    }
    
    /**
     * CONFLICT_REPLACE overwrites an existing row with the same user_id, unlike insertLibrary,
     * which keeps the old row.
     */
    public static void insertUser(SQLiteDatabase db, String userId, String type, Bundle extras) {
        ContentValues grpValues = new ContentValues();
        grpValues.put("user_id", userId);
        grpValues.put("type", type);
        grpValues.put("metadata", BundleSerializer.serialize(extras));
        
        db.insertWithOnConflict("user", null, grpValues, SQLiteDatabase.CONFLICT_REPLACE);
    }
    
    /**
     * Only metadata is rewritten; type stays as stored, and an unknown userId matches no rows.
     */
    public static void updateUser(SQLiteDatabase db, String userId, Bundle extras) {
        ContentValues grpValues = new ContentValues();
        grpValues.put("metadata", BundleSerializer.serialize(extras));
        db.update("user", grpValues, "user_id = ?", new String[] { userId });
    }
    
    public static void deleteUser(SQLiteDatabase db, String userId) {
        db.delete("user", "user_id = ?", new String[] { userId });
    }
    
    /**
     * The row ID returned by the insert is the new group_id; -1 comes back when no row was
     * inserted, including on an ignored conflict.
     */
    public static int insertCustomButtonGroup(SQLiteDatabase db, String roomId, int position, String displayName) {
        int rowID = -1;
        ContentValues grpValues = new ContentValues();
        grpValues.put("room_id", roomId);
        grpValues.put("position", position);
        grpValues.put("display_name", displayName);
        
        rowID = (int)db.insertWithOnConflict("custom_button_group", null, grpValues, SQLiteDatabase.CONFLICT_IGNORE);

        return rowID;
    }
    
    /**
     * Returns the stored metadata of a user of type 'legacy' with its user ID added under "id", or
     * null when there is no such row or reading fails.
     */
    public static Bundle getLegacyUser(SQLiteDatabase db) {
        Bundle savedData = null;
        Cursor curUser = null;
        try {
            curUser = db.rawQuery("SELECT user_id, type, metadata FROM user WHERE type = 'legacy'", null);
            if (curUser.getCount() > 0) {
                // With several legacy rows, the last one in cursor order wins.
                curUser.moveToLast();
                savedData = BundleSerializer.deserialize(curUser.getString(2));
                savedData.putString("id", curUser.getString(0));
            }
        }
        catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        finally {
            if (curUser != null) {
                curUser.close();
            }
        }
        
        return savedData;
    }
    
    /**
     * fruit_version stays NULL unless the fruit has a remote ID; a duplicate fruit_id makes insert
     * return -1, and that result is not checked.
     */
    public static void insertFruit(SQLiteDatabase db, Fruit fruit) {
        ContentValues fruitValues = new ContentValues();
        fruitValues.put("fruit_id", fruit.getId());
        fruitValues.put("fruit_type", fruit.getCategory());
        fruitValues.put("fruit_vendor", fruit.getVendor());
        if (fruit.hasRemoteId()) {
            fruitValues.put("fruit_version",  fruit.getRemoteId());
        }
        db.insert("fruit", null, fruitValues);
    }
    
    public static List<Fruit> getFruits(SQLiteDatabase db) {
        List<Fruit> fruits = new ArrayList<Fruit>();
        Cursor curFruit = null;
        try {
            curFruit = db.rawQuery("SELECT fruit_id, fruit_type, fruit_version, fruit_vendor FROM fruit", null);
            if (curFruit.getCount() > 0) {
                curFruit.moveToFirst();
                do {
                    // fruit_type picks the record class: 0 builds a GenericDeviceRecord, 20 a
                    // ProviderFruit and 30 a ProntoDeviceRecord.
                    switch(curFruit.getInt(1)) {
                    case 0:
                        fruits.add(new GenericDeviceRecord(curFruit.getString(0),
                                curFruit.getString(3),
                                curFruit.getString(2)));
                        break;
                    
                    case 20:
                        fruits.add(new ProviderFruit(curFruit.getString(0),
                                curFruit.getString(3),
                                curFruit.getString(2)));
                        break;
                    
                    case 30:
                        // This record type is built without the vendor column.
                        fruits.add(new ProntoDeviceRecord(curFruit.getString(0),
                                curFruit.getString(2)));
                        break;
                    
                    default:
                        // An unknown type ends the walk through the catch below, so the list keeps
                        // only the fruits read before that row.
                        throw new IllegalArgumentException("unknown fruit type " + curFruit.getInt(1));
                    }
                } while(curFruit.moveToNext());
            }
        }
        catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        finally {
            if (curFruit != null) {
                curFruit.close();
            }
        }
        return fruits;
    }

    public static void insertRoom(SQLiteDatabase db, CustomRemote room) {
        int newPos = -1;
        Cursor curRoom = null;
        try {
            // The next number follows the current maximum, e.g. rows numbered 1 and 4 give 5, so
            // gaps left by deleted rooms are not reused.
            curRoom = db.rawQuery("SELECT MAX(room_int_id) + 1 AS new_id FROM room", null);
            curRoom.moveToFirst();
            // an empty table yields 0 here, so numbering starts at 1
            newPos = curRoom.getInt(0) == 0 ? 1 : curRoom.getInt(0);
            ContentValues roomValues = new ContentValues();
            roomValues.put("room_id", room.getId());
            roomValues.put("room_name",  room.getName());
            // Title and label go into fruit_id and activity_id, and getRooms restores them through
            // setTitle and setLabel.
            roomValues.put("fruit_id",  room.getTitle());
            roomValues.put("activity_id", room.getLabel());
            roomValues.put("room_int_id", newPos);
            roomValues.put("profile_room_id", room.getCategory());
            db.insert("room", null, roomValues);
        }
        catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        finally {
            if (curRoom != null) {
                curRoom.close();
            }
        }
    }
    
    /**
     * Updates the fruit ID of a room.
     * @param roomId
     * @param fruitId
     */
    public static void updateRoomFruit(SQLiteDatabase db, String roomId, String fruitId) {
        ContentValues roomValues = new ContentValues();
        roomValues.put("fruit_id", fruitId);
        db.update("room", roomValues, "room_id = ?", new String[] { roomId});
    }
    
    
    /**
     * room_name is written unconditionally; a null label or category, or a position of 0 or less,
     * keeps the stored value of that column.
     */
    public static void updateRoom(SQLiteDatabase db, CustomRemote room) {
        ContentValues values = new ContentValues();
        values.put("room_name", room.getName());
        if (room.getLabel() != null) {
            values.put("activity_id", room.getLabel());
        }
        if (room.getPosition() > 0) {
            values.put("room_int_id", room.getPosition());
        }
        if (room.getCategory() != null) {
            values.put("profile_room_id", room.getCategory());
        }
        db.update("room",  values,  "room_id = ?", new String[] { room.getId() });
    }
    
    /**
     * Removes the room's activity links first, then the room row; custom button groups of the room
     * are not touched here.
     */
    public static void deleteRoom(SQLiteDatabase db, CustomRemote room) {
        db.delete("room_activity", "room_id = ?", new String[] { room.getId() });
        db.delete("room", "room_id = ?", new String[] { room.getId() });
        
    }
    
    /**
     * Returns null, not an empty array, when the room table is empty or the first query fails; if
     * a later room fails, the array comes back with null slots from that index on.
     */
    public static CustomRemote[] getRooms(SQLiteDatabase db) {
        Cursor curRoom = null;
        CustomRemote[] rooms = null;
        try {
            curRoom = db.rawQuery("SELECT room_id, room_name, fruit_id, activity_id, room_int_id, profile_room_id FROM room", null);
            if (curRoom.getCount() > 0) {
                rooms = new CustomRemote[curRoom.getCount()];
                curRoom.moveToFirst();
                CustomRemote room = null;
                int i = 0;
                do {
                    String roomId = curRoom.getString(0);
                    // room_int_id from column 4 becomes the room's position, and setTitle receives
                    // the fruit_id column.
                    room = new CustomRemote(curRoom.getString(1), roomId, curRoom.getInt(4));
                    room.setTitle(curRoom.getString(2));
                    if (curRoom.getString(3) != null) {
                        room.setLabel(curRoom.getString(3));
                    }
                    room.setCategory(curRoom.getString(5));
                    
                    // Each room runs its own group query, and each group its own button query, so
                    // reads grow with rooms times groups.
                    Cursor curButton = db.rawQuery("SELECT group_id, display_name, position "
                            + "FROM custom_button_group WHERE room_id = ? order by position", new String[] { roomId });
                    if (curButton.getCount() > 0) {
                        curButton.moveToFirst();
                        // SparseArray orders entries by key, so the groups iterate by group_id
                        // rather than by the position order of the query.
                        SparseArray<ButtonGroup> groups = new SparseArray<ButtonGroup>();
                        do {
                            // Despite its name, groupPos holds the group_id; the group's position
                            // is read from column 2 when the ButtonGroup is built.
                            int groupPos = curButton.getInt(0);
                            List<ButtonEntry> btns = new ArrayList<ButtonEntry>();
                            Cursor curBtn = db.rawQuery("SELECT  position, cmd_name, device_id, type "
                                    + "FROM custom_button WHERE group_id = " + groupPos + " order by position", null);
                            if (curBtn.getCount() > 0) {
                                curBtn.moveToFirst();
                                do {
                                    int pos = curBtn.getInt(0);
                                    btns.add(new ButtonEntry(groupPos, pos, curBtn.getString(1), curBtn.getString(2), curBtn.getInt(3)));
                                } while(curBtn.moveToNext());
                            }
                            curBtn.close();
                            groups.put(groupPos, new ButtonGroup(groupPos, curButton.getInt(2), curButton.getString(1), btns));
                        } while(curButton.moveToNext());
                        // Button groups are set only when the room has at least one group row.
                        room.setButtonGroups(groups);
                    }
                    curButton.close();
                    
                    Cursor curCmd = db.rawQuery("SELECT activity_id "
                            + "FROM room_activity WHERE room_id = ?", new String[] { String.valueOf(room.getId()) });
                    if (curCmd.getCount() > 0) {
                        List<String> actIds = new ArrayList<String>();
                        curCmd.moveToFirst();
                        do {
                            // NULL activity IDs are skipped, and setCommandIds is called only if
                            // at least one non-null ID remains.
                            if (!curCmd.isNull(0)) {
                                actIds.add(curCmd.getString(0));
                            }
                        } while(curCmd.moveToNext());
                        if (actIds.size() > 0) {
                            room.setCommandIds(actIds.toArray(new String[actIds.size()]));
                        }
                    }
                    curCmd.close();
                    
                    rooms[i++] = room;
                } while(curRoom.moveToNext());
            }
        }
        catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        finally {
            if (curRoom != null) {
                curRoom.close();
            }
        }
        return rooms;
    }
    
    /**
     * Loads every channel of one library, looking up each column by name, so the column order of
     * the table does not matter.
     */
    public static List<Channel> getChannels(SQLiteDatabase db, String libraryId) {
        List<Channel> channels = new ArrayList<Channel>();
        Cursor curChn = null;
        String typeStr;
        try {
            curChn = db.query("channel", null, "library_id = ?", new String[]{libraryId}, null, null, null);
            if (curChn.getCount() > 0) {
                curChn.moveToFirst();
                    do {
                    String id = curChn.getString(curChn.getColumnIndex("id"));
                    String callsign = curChn.getString(curChn.getColumnIndex("callsign"));
                    String prgsvcid = curChn.getString(curChn.getColumnIndex("prgsvcid"));
                    String name = curChn.getString(curChn.getColumnIndex("name"));
                    String channelnumber = curChn.getString(curChn.getColumnIndex("channelnumber"));
                    String image = curChn.getString(curChn.getColumnIndex("image"));
                    int type = curChn.getInt(curChn.getColumnIndex("type"));
                    String language = curChn.getString(curChn.getColumnIndex("language"));
                    String tier = curChn.getString(curChn.getColumnIndex("tier"));
                    String alias = curChn.getString(curChn.getColumnIndex("alias"));
                    String sourceid = curChn.getString(curChn.getColumnIndex("sourceid"));
                    String source = curChn.getString(curChn.getColumnIndex("source"));
                    boolean is_cut = curChn.getInt(curChn.getColumnIndex("is_cut")) == 1;
                    // type 0 becomes "SD", 1 becomes "HD", and any other value, e.g. 2, becomes
                    // "B".
                    if (type == 0) {
                        typeStr = "SD";
                    }
                    else if (type == 1) {
                        typeStr = "HD";
                    }
                    else {
                        typeStr = "B";
                    }
                    // The libraryId argument is stored on every channel rather than the library_id
                    // column being read back.
                    channels.add(new Channel(id, callsign, channelnumber, image, language, name, prgsvcid, tier, 
                            typeStr, sourceid, source, alias, libraryId, false, is_cut));
                } while(curChn.moveToNext());
            }
        }
        catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        finally {
            if (curChn != null) {
                curChn.close();
            }
        }
        return channels;
    }
    
    /**
     * All rows share one transaction: if any row throws, setTransactionSuccessful is skipped and
     * endTransaction rolls back the whole batch.
     */
    public static void insertChannels(SQLiteDatabase db, List<Channel> channels) {
        try {
            db.beginTransaction();
            for (Channel chan : channels) {
                ContentValues ch = new ContentValues();
                ch.put("id", chan.getId());
                ch.put("prgsvcid", chan.getPrgsvcId());
                ch.put("callsign", chan.getCallsign());
                ch.put("channelnumber", chan.getChannelNumber());
                ch.put("language", chan.getLang());
                ch.put("name", chan.getName());
                ch.put("tier", chan.getTier());
                ch.put("type", chan.getType());
                ch.put("image", chan.getImageurl());
                ch.put("library_id", chan.getLibraryId());
                ch.put("sourceid", chan.getSourceId());
                ch.put("source", chan.getSource());
                ch.put("is_cut", chan.isCut());
                ch.put("alias", chan.getAlias());
                // Because replace deletes and reinserts a row with the same id, re-importing a
                // channel resets is_fav to 0.
                ch.put("is_fav", false);
                db.replace("channel", null, ch);
            }
            db.setTransactionSuccessful();
        }
        catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        finally {
            db.endTransaction();
        }
    }
    
    public static void deleteChannels(SQLiteDatabase db, String libraryId) {
        try {
            db.delete("channel", "library_id = ?", new String[]{libraryId});
        }
        catch (Exception ex) {
            Logger2.error(TAG, TAG, ex);
        }
    }
    
    /**
     * Appends "?," number times and drops the final comma, so 3 gives "?,?,?"; with 0 the builder
     * is empty and deleteCharAt(-1) throws StringIndexOutOfBoundsException.
     */
    private static String buildPlaceholders(int number) {
        final StringBuilder ph = new StringBuilder();
        for (int i = 0; i < number; i++) {
            ph.append("?,");
        }
        ph.deleteCharAt(ph.length() - 1);
        return ph.toString();
      }
}
