package com.allefen.live;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;

import com.allefen.data.ButtonEntry;
import com.allefen.data.ButtonGroup;
import com.allefen.data.ContentRoom;
import com.allefen.data.CustomRemote;
import com.allefen.data.DeviceInfo;
import com.allefen.data.Fruit;
import com.allefen.data.JsonWritable;
import com.allefen.data.Library;
import com.allefen.data.MacroSequence;
import com.allefen.data.ReminderShowInfo;
import com.allefen.data.ircodeset.DeviceRecord;
import com.allefen.data.ircodeset.IrCodesetRecord;
import com.allefen.epg.model.client.Channel;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The on-device app database behind DataManager: rooms, fruits, activities, devices with their
 * inputs and IR codes, custom buttons, libraries, the user and channel lists, over the LiveDatabase
 * schema. Also turns Bundles into JSON text and back for the metadata columns; JsonWritable values
 * write themselves and are rebuilt from their "object_type".
 */
public class BundleSerializer {
    private static final String TAG = BundleSerializer.class.getName();
    private static final String DB_NAME = "live.db";
    private static final JsonFactory JSON = new JsonFactory();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Context context;
    private SQLiteDatabase db;

    public BundleSerializer(Context context) {
        this.context = context;
    }

    // ---- Bundle <-> String ----

    /**
     * Writes the bundle as one JSON object. Strings, booleans and ints are written as plain values;
     * other values are wrapped as {"object_type": kind, "value": ...}. Null gives null.
     */
    public static String serialize(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        StringWriter out = new StringWriter();
        try {
            JsonGenerator jgen = JSON.createJsonGenerator(out);
            writeBundle(jgen, bundle);
            jgen.close();
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        return out.toString();
    }

    /**
     * Reads text written by serialize. Null or empty text gives an empty bundle.
     */
    public static Bundle deserialize(String text) {
        Bundle bundle = new Bundle();
        if (text == null || text.length() == 0) {
            return bundle;
        }
        try {
            readBundle(MAPPER.readTree(text), bundle);
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        }
        return bundle;
    }

    private static void writeBundle(JsonGenerator jgen, Bundle bundle) throws Exception {
        jgen.writeStartObject();
        for (String key : bundle.keySet()) {
            jgen.writeFieldName(key);
            writeValue(jgen, bundle.get(key));
        }
        jgen.writeEndObject();
    }

    private static void writeValue(JsonGenerator jgen, Object value) throws Exception {
        if (value == null) {
            jgen.writeNull();
        } else if (value instanceof String) {
            jgen.writeString((String) value);
        } else if (value instanceof Boolean) {
            jgen.writeBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            jgen.writeNumber((Integer) value);
        } else if (value instanceof JsonWritable) {
            ((JsonWritable) value).writeToJSON(jgen);
        } else {
            jgen.writeStartObject();
            if (value instanceof Long) {
                jgen.writeStringField("object_type", "long");
                jgen.writeNumberField("value", (Long) value);
            } else if (value instanceof Double || value instanceof Float) {
                jgen.writeStringField("object_type", value instanceof Double ? "double" : "float");
                jgen.writeNumberField("value", ((Number) value).doubleValue());
            } else if (value instanceof Character) {
                jgen.writeStringField("object_type", "char");
                jgen.writeStringField("value", String.valueOf(value));
            } else if (value instanceof Bundle) {
                jgen.writeStringField("object_type", "bundle");
                jgen.writeFieldName("value");
                writeBundle(jgen, (Bundle) value);
            } else if (value instanceof String[]) {
                jgen.writeStringField("object_type", "string_array");
                jgen.writeArrayFieldStart("value");
                for (String s : (String[]) value) jgen.writeString(s);
                jgen.writeEndArray();
            } else if (value instanceof int[]) {
                jgen.writeStringField("object_type", "int_array");
                jgen.writeArrayFieldStart("value");
                for (int i : (int[]) value) jgen.writeNumber(i);
                jgen.writeEndArray();
            } else if (value instanceof Parcelable[]) {
                jgen.writeStringField("object_type", "parcelable_array");
                jgen.writeArrayFieldStart("value");
                for (Parcelable p : (Parcelable[]) value) writeValue(jgen, p);
                jgen.writeEndArray();
            } else if (value instanceof List) {
                List<?> list = (List<?>) value;
                boolean ints = !list.isEmpty() && list.get(0) instanceof Integer;
                jgen.writeStringField("object_type", ints ? "integer_list" : "string_list");
                jgen.writeArrayFieldStart("value");
                for (Object o : list) writeValue(jgen, o);
                jgen.writeEndArray();
            } else {
                Logger2.error(TAG, "cannot serialize " + value.getClass().getName());
                jgen.writeStringField("object_type", "null");
            }
            jgen.writeEndObject();
        }
    }

    private static void readBundle(JsonNode node, Bundle bundle) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.getFields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            String key = field.getKey();
            JsonNode v = field.getValue();
            if (v.isNull()) {
                bundle.putString(key, null);
            } else if (v.isTextual()) {
                bundle.putString(key, v.getTextValue());
            } else if (v.isBoolean()) {
                bundle.putBoolean(key, v.getBooleanValue());
            } else if (v.isNumber()) {
                bundle.putInt(key, v.getIntValue());
            } else if (v.isObject()) {
                readWrapped(key, v, bundle);
            }
        }
    }

    private static void readWrapped(String key, JsonNode v, Bundle bundle) {
        String type = v.path("object_type").getTextValue();
        JsonNode value = v.path("value");
        if ("long".equals(type)) {
            bundle.putLong(key, value.getLongValue());
        } else if ("double".equals(type)) {
            bundle.putDouble(key, value.getDoubleValue());
        } else if ("float".equals(type)) {
            bundle.putFloat(key, (float) value.getDoubleValue());
        } else if ("char".equals(type)) {
            String s = value.getTextValue();
            bundle.putChar(key, s == null || s.length() == 0 ? 0 : s.charAt(0));
        } else if ("bundle".equals(type)) {
            Bundle inner = new Bundle();
            readBundle(value, inner);
            bundle.putBundle(key, inner);
        } else if ("string_array".equals(type)) {
            String[] array = new String[value.size()];
            for (int i = 0; i < array.length; i++) array[i] = value.get(i).getTextValue();
            bundle.putStringArray(key, array);
        } else if ("int_array".equals(type)) {
            int[] array = new int[value.size()];
            for (int i = 0; i < array.length; i++) array[i] = value.get(i).getIntValue();
            bundle.putIntArray(key, array);
        } else if ("string_list".equals(type)) {
            ArrayList<String> list = new ArrayList<String>();
            for (JsonNode n : value) list.add(n.getTextValue());
            bundle.putStringArrayList(key, list);
        } else if ("integer_list".equals(type)) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (JsonNode n : value) list.add(n.getIntValue());
            bundle.putIntegerArrayList(key, list);
        } else if ("parcelable_array".equals(type)) {
            List<Parcelable> list = new ArrayList<Parcelable>();
            for (JsonNode n : value) {
                Parcelable p = readWritable(n);
                if (p != null) list.add(p);
            }
            Parcelable[] array = list.isEmpty() ? new Parcelable[0]
                    : (Parcelable[]) java.lang.reflect.Array.newInstance(list.get(0).getClass(), list.size());
            bundle.putParcelableArray(key, list.toArray(array));
        } else {
            Parcelable p = readWritable(v);
            if (p != null) bundle.putParcelable(key, p);
        }
    }

    /**
     * Rebuilds a JsonWritable data object from the fields its writeToJSON wrote.
     */
    private static Parcelable readWritable(JsonNode n) {
        String type = n.path("object_type").getTextValue();
        if (ContentRoom.class.getName().equals(type)) {
            List<String> libraries = new ArrayList<String>();
            for (JsonNode l : n.path("libraries")) libraries.add(l.getTextValue());
            return new ContentRoom(n.path("id").getTextValue(), n.path("name").getTextValue(), libraries,
                    n.path("intid").getIntValue(), n.path("controlId").getTextValue());
        }
        if (ReminderShowInfo.class.getName().equals(type)) {
            return new ReminderShowInfo(n.path("id").getTextValue(), n.path("extra").getTextValue());
        }
        Logger2.error(TAG, "cannot deserialize " + type);
        return null;
    }

    // ---- database lifetime ----

    public void open() {
        db = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        LiveDatabase.createTables(db, false);
    }

    public void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * Empties every table.
     */
    public void reset() {
        LiveDatabase.createTables(db, true);
    }

    // ---- libraries, users, channels ----

    public List<Library> getLibraries(String[] ids) {
        return LiveDatabase.getLibraries(db, ids);
    }

    public void saveLibrary(Library library) {
        LiveDatabase.insertLibrary(db, library);
    }

    public void removeById(String libraryId) {
        db.delete("library", "library_id = ?", new String[] { libraryId });
    }

    public void addUser(String id, String type, Bundle extras) {
        LiveDatabase.insertUser(db, id, type, extras);
    }

    public void updateUser(String id, Bundle extras) {
        LiveDatabase.updateUser(db, id, extras);
    }

    public void runCommand(String userId) {
        LiveDatabase.deleteUser(db, userId);
    }

    public Bundle getControlBundle() {
        return LiveDatabase.getLegacyUser(db);
    }

    public void getChannelsByProviderId(String providerId, AsyncCallback<List<Channel>> callback) {
        List<Channel> channels = LiveDatabase.getChannels(db, providerId);
        if (callback != null) {
            callback.complete(true, channels, null);
        }
    }

    public void saveChannelList(List<Channel> channels, AsyncCallback<Boolean> callback) {
        LiveDatabase.insertChannels(db, channels);
        if (callback != null) {
            callback.complete(true, true, null);
        }
    }

    public void removeChannelList(String providerId, AsyncCallback<Boolean> callback) {
        LiveDatabase.deleteChannels(db, providerId);
        if (callback != null) {
            callback.complete(true, true, null);
        }
    }

    // ---- fruits and rooms ----

    public void saveFruit(Fruit fruit) {
        LiveDatabase.insertFruit(db, fruit);
    }

    public Fruit[] getFruits() {
        List<Fruit> fruits = LiveDatabase.getFruits(db);
        return fruits.toArray(new Fruit[fruits.size()]);
    }

    public CustomRemote[] getRooms() {
        return LiveDatabase.getRooms(db);
    }

    public void addCustomRemote(CustomRemote room) {
        LiveDatabase.insertRoom(db, room);
    }

    public void updateCustomRemote(CustomRemote room) {
        LiveDatabase.updateRoom(db, room);
    }

    public void updateRoomFruit(String roomId, String fruitId) {
        LiveDatabase.updateRoomFruit(db, roomId, fruitId);
    }

    /**
     * Removes the room, its activity links and its custom button groups with their buttons.
     */
    public void deleteCustomRemote(CustomRemote room) {
        db.delete("custom_button", "group_id IN (SELECT group_id FROM custom_button_group WHERE room_id = ?)",
                new String[] { room.getId() });
        db.delete("custom_button_group", "room_id = ?", new String[] { room.getId() });
        LiveDatabase.deleteRoom(db, room);
    }

    // ---- activities ----

    /**
     * Stores the activity with its device entries, and links it to the room when roomId is given.
     */
    public void updateMacroSequence(MacroSequence activity, String roomId) {
        ContentValues values = new ContentValues();
        values.put("activity_id", activity.getId());
        values.put("activity_name", activity.getName());
        db.insertWithOnConflict("activity", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        for (Map<String, Object> entry : activity.getEntries()) {
            addDeviceToActivity((String) entry.get("id"), (String) entry.get("input"),
                    (Integer[]) entry.get("modes"), activity.getId());
        }
        if (roomId != null) {
            linkActivity(roomId, activity.getId());
        }
    }

    public void saveMacroSequence(MacroSequence activity, CustomRemote room) {
        linkActivity(room.getId(), activity.getId());
    }

    private void linkActivity(String roomId, String activityId) {
        ContentValues values = new ContentValues();
        values.put("room_id", roomId);
        values.put("activity_id", activityId);
        db.insertWithOnConflict("room_activity", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void removeActivityFromRoom(MacroSequence activity, CustomRemote room) {
        db.delete("room_activity", "room_id = ? AND activity_id = ?", new String[] { room.getId(), activity.getId() });
    }

    public void removeActivity(String activityId) {
        String[] args = new String[] { activityId };
        db.delete("room_activity", "activity_id = ?", args);
        db.delete("activity_device", "activity_id = ?", args);
        db.delete("activity", "activity_id = ?", args);
    }

    public void updateActivityName(String activityId, String name) {
        ContentValues values = new ContentValues();
        values.put("activity_name", name);
        db.update("activity", values, "activity_id = ?", new String[] { activityId });
    }

    /**
     * Entries are rebuilt in stored order with the rule of MacroSequence.addCommand: an entry whose
     * modes include 0 goes first, the others are appended.
     */
    public MacroSequence[] getActivities() {
        List<MacroSequence> activities = new ArrayList<MacroSequence>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT activity_id, activity_name FROM activity", null);
            while (c.moveToNext()) {
                MacroSequence activity = new MacroSequence(c.getString(1), c.getString(0));
                Cursor d = db.rawQuery("SELECT device_id, inputs, modes FROM activity_device WHERE activity_id = ? ORDER BY rowid",
                        new String[] { activity.getId() });
                while (d.moveToNext()) {
                    Map<String, Object> entry = new HashMap<String, Object>();
                    entry.put("id", d.getString(0));
                    if (!d.isNull(1)) entry.put("input", d.getString(1));
                    Integer[] modes = parseModes(d.getString(2));
                    boolean first = false;
                    if (modes != null) {
                        entry.put("modes", modes);
                        for (Integer mode : modes) first |= mode == 0;
                    }
                    activity.insertEntry(first ? 0 : activity.getEntryCount(), entry);
                }
                d.close();
                activities.add(activity);
            }
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        } finally {
            if (c != null) c.close();
        }
        return activities.toArray(new MacroSequence[activities.size()]);
    }

    public void addDeviceToActivity(String deviceId, String input, Integer[] modes, String activityId) {
        ContentValues values = new ContentValues();
        values.put("activity_id", activityId);
        values.put("device_id", deviceId);
        values.put("inputs", input);
        values.put("modes", joinModes(modes));
        db.insertWithOnConflict("activity_device", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateDeviceInputs(String activityId, String deviceId, String input, Integer[] modes) {
        ContentValues values = new ContentValues();
        values.put("inputs", input);
        values.put("modes", joinModes(modes));
        db.update("activity_device", values, "activity_id = ? AND device_id = ?", new String[] { activityId, deviceId });
    }

    /**
     * Takes the device out of the activity.
     */
    public void saveDeviceMacroSequence(DeviceInfo device, MacroSequence activity) {
        db.delete("activity_device", "activity_id = ? AND device_id = ?", new String[] { activity.getId(), device.getModel() });
    }

    private static String joinModes(Integer[] modes) {
        if (modes == null) return null;
        StringBuilder sb = new StringBuilder();
        for (Integer mode : modes) {
            if (sb.length() > 0) sb.append(',');
            sb.append(mode);
        }
        return sb.toString();
    }

    private static Integer[] parseModes(String text) {
        if (text == null) return null;
        if (text.length() == 0) return new Integer[0];
        String[] parts = text.split(",");
        Integer[] modes = new Integer[parts.length];
        for (int i = 0; i < parts.length; i++) modes[i] = Integer.valueOf(parts[i]);
        return modes;
    }

    // ---- devices and IR codes ----

    /**
     * Stores the device and the IR codes of its codeset.
     */
    public void addDevice(DeviceInfo device) {
        ContentValues values = new ContentValues();
        values.put("device_id", device.getModel());
        values.put("device_int_id", device.getIndex());
        values.put("device_category", device.getId());
        values.put("brand_name", device.getBrand());
        values.put("device_type", device.getVersion());
        values.put("codeset_id", device.getCodesetId());
        values.put("always_on", device.isEnabled() ? 1 : 0);
        values.put("device_ip", device.getTitle());
        values.put("device_port", device.getPriority());
        values.put("device_extras", device.getDescription());
        values.put("device_vendor", device.getSubtitle());
        values.put("device_version", device.getIcon());
        values.put("room_device_id", device.getTag());
        db.insertWithOnConflict("device", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (device.getCodesets() != null) {
            updateIrCodes(device.getCodesetId(), device.getCodesets());
        }
    }

    /**
     * Removes the device and takes it out of every activity.
     */
    public void saveDeviceInfo(DeviceInfo device) {
        String[] args = new String[] { device.getModel() };
        db.delete("activity_device", "device_id = ?", args);
        db.delete("device", "device_id = ?", args);
    }

    /**
     * Category 0 devices come back as IrCodesetRecord, others as DeviceRecord, each with the IR codes
     * of its codeset.
     */
    public DeviceInfo[] getDevices() {
        List<DeviceInfo> devices = new ArrayList<DeviceInfo>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT device_id, device_int_id, device_category, brand_name, device_type, codeset_id, "
                    + "always_on, device_ip, device_port, device_extras, device_vendor, device_version, room_device_id FROM device", null);
            while (c.moveToNext()) {
                DeviceInfo device;
                if (c.getInt(2) == 0) {
                    device = new IrCodesetRecord(c.getInt(4), c.getString(0), c.getString(3), c.getInt(6) == 1);
                } else {
                    device = new DeviceRecord(c.getInt(4), c.getString(0), c.getString(3), c.getInt(6) == 1,
                            c.getString(7), c.getInt(8), c.getString(10), c.getString(11), c.getString(9));
                }
                device.setIndex(c.getInt(1));
                device.setTag(c.getString(12));
                device.updateCodesets(c.getInt(5), getIrCodes(c.getInt(5)));
                devices.add(device);
            }
        } catch (Exception e) {
            Logger2.error(TAG, TAG, e);
        } finally {
            if (c != null) c.close();
        }
        return devices.toArray(new DeviceInfo[devices.size()]);
    }

    public void updateDeviceModelNumber(String deviceId, String modelNumber) {
        ContentValues values = new ContentValues();
        values.put("room_device_id", modelNumber);
        db.update("device", values, "device_id = ?", new String[] { deviceId });
    }

    /**
     * Moves the device from its old codeset to the new one.
     */
    public void updateDeviceCodesetId(String deviceId, int oldCodesetId, int newCodesetId) {
        ContentValues values = new ContentValues();
        values.put("codeset_id", newCodesetId);
        db.update("device", values, "device_id = ? AND codeset_id = ?",
                new String[] { deviceId, String.valueOf(oldCodesetId) });
    }

    private Map<String, IrCodeset> getIrCodes(int codesetId) {
        Map<String, IrCodeset> codes = new HashMap<String, IrCodeset>();
        Cursor c = db.rawQuery("SELECT func_name, display_name, frequency, ues, repeat_type, ir, main_frame, repeat_frame, "
                + "toggle_frame_1, toggle_frame_2, toggle_frame_3, toggle_frame_4, end_frame, repeat_count, is_input, is_custom, rank "
                + "FROM ir_code WHERE codeset_id = ?", new String[] { String.valueOf(codesetId) });
        try {
            while (c.moveToNext()) {
                int ues = c.getInt(3);
                UesData uesData = new UesData(ues, c.getString(4), c.getString(2), c.getInt(13), c.getString(6),
                        c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12));
                IrCodeset code = new IrCodeset(String.valueOf(codesetId), c.getString(0), null, c.getString(1), ues,
                        uesData, c.getInt(16), c.getInt(14) == 1 ? "Y" : "N", null, false);
                code.setIrCode(c.getString(5));
                code.setCustom(c.getInt(15) == 1);
                codes.put(c.getString(0), code);
            }
        } finally {
            c.close();
        }
        return codes;
    }

    private void putIrCode(int codesetId, String funcName, int ues, IrCodeset code) {
        UesData u = code.getUesData();
        ContentValues values = new ContentValues();
        values.put("codeset_id", codesetId);
        values.put("ues", ues);
        values.put("func_name", funcName);
        values.put("display_name", code.getFunctionDisplayName());
        values.put("ir", code.getIrCode());
        values.put("is_input", code.isInput() ? 1 : 0);
        values.put("is_custom", code.isCustom() ? 1 : 0);
        values.put("rank", code.getRank());
        if (u != null) {
            values.put("frequency", u.getFrequency());
            values.put("repeat_type", u.getType());
            values.put("main_frame", u.getMainFrame());
            values.put("repeat_frame", u.getRepeatFrame());
            values.put("toggle_frame_1", u.getToggleFrame1());
            values.put("toggle_frame_2", u.getToggleFrame2());
            values.put("toggle_frame_3", u.getToggleFrame3());
            values.put("toggle_frame_4", u.getToggleFrame4());
            values.put("end_frame", u.getEndFrame());
            values.put("repeat_count", u.getRepeatCount());
        }
        db.delete("ir_code", "codeset_id = ? AND func_name = ?", new String[] { String.valueOf(codesetId), funcName });
        db.insert("ir_code", null, values);
    }

    /**
     * Writes every code of the map under the codeset, replacing the stored code of each function.
     */
    public void updateIrCodes(int codesetId, Map<String, IrCodeset> codes) {
        db.beginTransaction();
        try {
            for (Map.Entry<String, IrCodeset> entry : codes.entrySet()) {
                if (entry.getValue() != null) {
                    putIrCode(codesetId, entry.getKey(), entry.getValue().getUes(), entry.getValue());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Copies the device's codes into the new codeset; the tested function is stored with the ues it
     * was tested with.
     */
    public void updateNewIrCodes(int oldCodesetId, int newCodesetId, int ues, String funcName,
                                 Map<String, IrCodeset> codes, AsyncCallback<String> callback) {
        db.beginTransaction();
        try {
            for (Map.Entry<String, IrCodeset> entry : codes.entrySet()) {
                if (entry.getValue() != null) {
                    putIrCode(newCodesetId, entry.getKey(),
                            entry.getKey().equals(funcName) ? ues : entry.getValue().getUes(), entry.getValue());
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateIrCodeForCommand(int codesetId, int ues, String funcName, IrCodeset code, AsyncCallback<String> callback) {
        putIrCode(codesetId, funcName, ues, code);
    }

    /**
     * Stores a learned code for the function of the codeset: the stored row gets the new frequency
     * and code, or a custom row is added.
     */
    public void updateLearnedIrCode(int codesetId, String funcName, String frequency, String irCode, int inputFlag) {
        ContentValues values = new ContentValues();
        values.put("frequency", frequency);
        values.put("ir", irCode);
        values.put("main_frame", irCode);
        if (inputFlag > -1) {
            values.put("is_input", inputFlag == 1 ? 1 : 0);
        }
        String[] args = new String[] { String.valueOf(codesetId), funcName };
        if (db.update("ir_code", values, "codeset_id = ? AND func_name = ?", args) == 0) {
            values.put("codeset_id", codesetId);
            values.put("func_name", funcName);
            values.put("display_name", funcName);
            values.put("ues", 0);
            values.put("repeat_type", "Full_Repeat");
            values.put("repeat_count", 1);
            values.put("is_custom", 1);
            values.put("rank", 999);
            db.insert("ir_code", null, values);
        }
    }

    // ---- custom buttons ----

    public void addCustomButtonGroup(String roomId, ButtonGroup group, AsyncCallback<Integer> callback) {
        int id = LiveDatabase.insertCustomButtonGroup(db, roomId, group.getOrder(), group.getName());
        if (callback != null) {
            callback.complete(id > -1, id, null);
        }
    }

    public void updateCustomButtonInGroup(String roomId, int groupId, int position, String label, AsyncCallback<Integer> callback) {
        ContentValues values = new ContentValues();
        values.put("position", position);
        values.put("display_name", label);
        int rows = db.update("custom_button_group", values, "room_id = ? AND group_id = ?",
                new String[] { roomId, String.valueOf(groupId) });
        if (callback != null) {
            callback.complete(rows > 0, groupId, null);
        }
    }

    public void removeCustomButtonFromGroup(String roomId, int groupId, AsyncCallback<String> callback) {
        String[] args = new String[] { String.valueOf(groupId) };
        db.delete("custom_button", "group_id = ?", args);
        int rows = db.delete("custom_button_group", "room_id = ? AND group_id = ?", new String[] { roomId, args[0] });
        if (callback != null) {
            callback.complete(rows > 0, args[0], null);
        }
    }

    public void removeCustomButtonGroups(String roomId, String[] groupIds, AsyncCallback<String> callback) {
        for (String groupId : groupIds) {
            db.delete("custom_button", "group_id = ?", new String[] { groupId });
            db.delete("custom_button_group", "room_id = ? AND group_id = ?", new String[] { roomId, groupId });
        }
        if (callback != null) {
            callback.complete(true, roomId, null);
        }
    }

    public void addCustomButton(int groupId, int position, String commandName, String deviceId, int type) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("position", position);
        values.put("cmd_name", commandName);
        values.put("device_id", deviceId);
        values.put("type", type);
        db.insertWithOnConflict("custom_button", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Rewrites the button at the old position of the button's group.
     */
    public void updateCustomButton(int oldPosition, ButtonEntry button) {
        ContentValues values = new ContentValues();
        values.put("position", button.getType());
        values.put("cmd_name", button.getCommandName());
        values.put("device_id", button.getCommandValue());
        values.put("type", button.getDelay());
        db.update("custom_button", values, "group_id = ? AND position = ?",
                new String[] { String.valueOf(button.getPosition()), String.valueOf(oldPosition) });
    }

    public void removeCustomButton(int groupId, int position) {
        db.delete("custom_button", "group_id = ? AND position = ?",
                new String[] { String.valueOf(groupId), String.valueOf(position) });
    }

    // ---- clean-up ----

    /**
     * Drops rows that point at nothing: links to missing rooms, activities or devices, buttons of
     * missing groups, groups of missing rooms, and IR codes of codesets no device uses.
     */
    public void cleanUpBadData(SharedPreferences prefs) {
        db.delete("room_activity", "room_id NOT IN (SELECT room_id FROM room) OR activity_id NOT IN (SELECT activity_id FROM activity)", null);
        db.delete("activity_device", "activity_id NOT IN (SELECT activity_id FROM activity) OR device_id NOT IN (SELECT device_id FROM device)", null);
        db.delete("custom_button_group", "room_id NOT IN (SELECT room_id FROM room)", null);
        db.delete("custom_button", "group_id NOT IN (SELECT group_id FROM custom_button_group)", null);
        db.delete("ir_code", "codeset_id NOT IN (SELECT codeset_id FROM device)", null);
    }

    /**
     * Control-only mode: a room without any activity is dangling and is removed.
     */
    public void cleanupControlOnlyDanglingRoom(SharedPreferences prefs) {
        CustomRemote[] rooms = getRooms();
        if (rooms == null) return;
        for (CustomRemote room : rooms) {
            if (room.getCommandIds() == null) {
                Logger2.debug(TAG, "removing dangling room " + room.getId());
                deleteCustomRemote(room);
            }
        }
    }

    /**
     * Activities that no room holds any more are given to the first room.
     */
    public void fixMissingRoom(SharedPreferences prefs) {
        CustomRemote[] rooms = getRooms();
        if (rooms == null) return;
        Cursor c = db.rawQuery("SELECT activity_id FROM activity WHERE activity_id NOT IN (SELECT activity_id FROM room_activity)", null);
        try {
            while (c.moveToNext()) {
                linkActivity(rooms[0].getId(), c.getString(0));
            }
        } finally {
            c.close();
        }
    }

    /**
     * Guide mode: each control room belongs to a content room of the stored user (the content
     * room's controlId). Rooms whose content room is gone are removed. Returns true (reset
     * required) when control rooms exist but none of them is left.
     */
    public boolean cleanupPEGDanglingRoom(SharedPreferences prefs) {
        CustomRemote[] rooms = getRooms();
        if (rooms == null) return false;
        List<String> controlIds = new ArrayList<String>();
        Bundle user = getControlBundle();
        Parcelable[] contentRooms = user == null ? null : user.getParcelableArray("rooms");
        if (contentRooms != null) {
            for (Parcelable p : contentRooms) {
                controlIds.add(((ContentRoom) p).getControlId());
            }
        }
        int left = rooms.length;
        for (CustomRemote room : rooms) {
            if (!controlIds.contains(room.getId())) {
                Logger2.debug(TAG, "removing room without content room " + room.getId());
                deleteCustomRemote(room);
                left--;
            }
        }
        return left == 0;
    }

    /**
     * Points each room's current activity at one of its own activities when the stored one is gone.
     */
    public void restoreControlDevice() {
        CustomRemote[] rooms = getRooms();
        if (rooms == null) return;
        for (CustomRemote room : rooms) {
            String[] activityIds = room.getCommandIds();
            if (activityIds == null || room.getLabel() == null) continue;
            boolean found = false;
            for (String id : activityIds) found |= id.equals(room.getLabel());
            if (!found) {
                ContentValues values = new ContentValues();
                values.put("activity_id", activityIds[0]);
                db.update("room", values, "room_id = ?", new String[] { room.getId() });
            }
        }
    }
}
