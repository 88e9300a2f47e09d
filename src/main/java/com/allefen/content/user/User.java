/*
 * Keeps one user's profile and viewing preferences in memory and turns them into and out of an
 * Android Bundle, so the user can be stored through DataManager and passed between components as a
 * Parcelable. Most per-room settings are Bundles or maps keyed by "roomId/libraryId" strings, for
 * example "r1/live" for room r1 and library live. Cut-source ids are keyed by room id alone, and
 * shortcut keys by "roomId/libraryId/itemId". The constructor reads the same keys that toBundle
 * writes, and save pushes toBundle into DataManager unless test mode is on. Reminder, alias,
 * shortcut and last-channel methods call save themselves; HD, premium, language and cut edits only
 * change memory until someone calls save.
 */
package com.allefen.content.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.data.ContentRoom;
import com.allefen.data.DataManager;
import com.allefen.data.ReminderShowInfo;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class User implements Parcelable
{
    /**
     * Creator the platform uses to rebuild a User from a Parcel, as the Parcelable contract
     * requires.
     */
    public static final Parcelable.Creator<User> CREATOR = new UserCreator();

    /**
     * Always set to "legacy" by the constructor and written as the first string in writeToParcel.
     */
    private String type;
    private String id;
    /**
     * Auth session, loaded lazily by getSession and never written into the bundle.
     */
    private  UserAuthToken session;
    private int age = 0;
    /**
     * Single-character sex code; 'n' is used when the bundle has no value.
     */
    private char sex = 'n';
    private String socialId;
    /**
     * Rooms owned by the user; stays null until the bundle has rooms or addRoom or setRooms runs,
     * which is why hasRooms checks for null.
     */
    private ContentRoom[] rooms;

    /**
     * Cut channel ids per "roomId/libraryId" key, each held as a string ArrayList.
     */
    private Bundle cutChannels = new Bundle();

    /**
     * Cut channel source ids keyed by room id alone, without a library part.
     */
    private Bundle cutChannelsSourceIds = new Bundle();
    /**
     * Selected languages per "roomId/libraryId" key, held as string ArrayLists that checkLanguage
     * and uncheckLanguage edit.
     */
    private Bundle languages = new Bundle();

    private String zipCode;
    private Bundle languagesForCountry = new Bundle();

    /**
     * HD preference string per "roomId/libraryId" key; "B" is the default value written wherever
     * none exists.
     */
    private Bundle hdPrefs = new Bundle();

    /**
     * Premium channel id lists per "roomId/libraryId" key.
     */
    private Bundle premiumChannels = new Bundle();

    /**
     * Lineup filter id per room id; converted to and from a Bundle through LineupFilterHelper and
     * null until loaded or first used.
     */
    Map<String, String> lineupFilterMap = null;

    private Bundle channelAliases = new Bundle();

    /**
     * Last tuned channels per "roomId/libraryId" key, each entry a "number/callsign/name" string,
     * with the newest first.
     */
    private Bundle lastTunedChannels = new Bundle();

    /**
     * Device id per "roomId/libraryId/itemId" key, maintained by setShortcutKey.
     */
    private Bundle shortcutKeys = new Bundle();

    /**
     * Show reminders, mapping a schedule id to an extra string; serialized as ReminderShowInfo
     * arrays under "reminder_show".
     */
    private Map<String, String> reminderShows;

    private Map<String, String> reminderSports;
    
    private Map<String, String> scheduleReminders;

    /**
     * Recently watched channel ids, newest at index 0; null until the first tune or a stored list
     * is loaded.
     */
    private ArrayList<String> recentlyWatchChannels;

    static final String TAG = User.class.getName();

    /**
     * Builds the user from a stored Bundle such as the one toBundle produces, keeping the field
     * defaults for any key that is absent.
     */
    public User(String id, Bundle data)
    {
        int i;
        // Key checks keep the default empty Bundles when a key is missing, so later methods can
        // call into these fields without null checks.
        if (data.containsKey("lastTunedChannels"))
            this.lastTunedChannels = data.getBundle("lastTunedChannels");
        this.zipCode = data.getString("zipCode");
        if (data.containsKey("languages")) {
            this.languages = data.getBundle("languages");
        }
        this.socialId = data.getString("socialId");
        if (data.containsKey("premiumchannels")) {
            this.premiumChannels = data.getBundle("premiumchannels");
        }
        if (data.containsKey("lineupFilterMap")) {
            this.lineupFilterMap = LineupFilterHelper.bundleToMap(data.getBundle("lineupFilterMap"));
            Logger2.debug(TAG, "*** User() constructor... lineupFilterMap=" + this.lineupFilterMap);
        }
        // Age is stored as a long by toBundle, so it is read as a long with 0 as the default and
        // narrowed to int.
        this.age = ((int)data.getLong("age", 0L));
        if (data.containsKey("cutChannels")) {
            this.cutChannels = data.getBundle("cutChannels");
        }
        if (data.containsKey("cutChannelsSourceIds")) {
            this.cutChannelsSourceIds = data.getBundle("cutChannelsSourceIds");
        }
        if (data.containsKey("channel_aliases")) {
            this.channelAliases = data.getBundle("channel_aliases");
        }
        if (data.containsKey("shortcutKeys")) {
            this.shortcutKeys = data.getBundle("shortcutKeys");
        }
        this.type = "legacy";
        this.id = id;
        // Sex is read as a plain Object because toBundle stores a char, while other stored forms
        // are handled by taking the first character of their string form.
        Object sexObj = data.get("sex");
        if (sexObj == null)
        {
            this.sex = 'n';
        }
        else if ((sexObj instanceof Character))
        {
            this.sex = ((Character)sexObj).charValue();
        }
        else
        {
            // For example, a stored string "m" gives 'm'.
            this.sex = sexObj.toString().charAt(0);
        }

        if (data.containsKey("languagesForCountry")) {
            Bundle b = data.getBundle("languagesForCountry");
            // A key that is present but maps to null still yields an empty Bundle, so this field
            // stays non-null.
            this.languagesForCountry = (b == null ? new Bundle() : b);
        }

        // Each parcelable element is cast to ContentRoom into a fresh array of the same length.
        if (data.containsKey("rooms")) {
            Parcelable[] roomsArray = data.getParcelableArray("rooms");
            this.rooms = new ContentRoom[roomsArray.length];
            for (i = 0; i < roomsArray.length; i++) {
                this.rooms[i] = ((ContentRoom)roomsArray[i]);
            }
        }

        if (data.containsKey("hdprefs")) this.hdPrefs = data.getBundle("hdprefs");
        // getBundle can return null when "hdprefs" is present but holds null, so an empty Bundle
        // is put back.
        if (this.hdPrefs == null) { this.hdPrefs = new Bundle();
        }
        // Every room gets a default HD preference for its first library.
        if (this.rooms != null) {
            for (ContentRoom room : this.rooms) {
                String roomId = room.getId();

                List libraries = room.getLibraries();
                String lib = null;
                if ((libraries != null) && (!libraries.isEmpty())) {
                    lib = (String)libraries.get(0);
                }

                // Only keys that are missing get the default, so HD preferences already loaded
                // from the bundle are kept.
                if ((lib != null) && (!this.hdPrefs.containsKey(roomId + "/" + lib)))
                    setHdPref(roomId, lib, "B");
            }
        }
        Parcelable[] parcel;
        // Each reminder array is rebuilt into a new HashMap from id to extra; with duplicate ids,
        // the later element wins.
        if (data.containsKey("reminder_show")) {
            parcel = data.getParcelableArray("reminder_show");
            this.reminderShows = new HashMap();
            for (int i1=0; i1<parcel.length; i1++) {
               ReminderShowInfo info =  ((ReminderShowInfo)parcel[i1]);
               this.reminderShows.put(info.getId(), info.getExtra());
            }
        }
        if (data.containsKey("reminder_sports")) {
            parcel = data.getParcelableArray("reminder_sports");
            this.reminderSports = new HashMap();
            for (int i1=0; i1<parcel.length; i1++) {
                ReminderShowInfo info =  ((ReminderShowInfo)parcel[i1]);
                this.reminderSports.put(info.getId(), info.getExtra());
            }
        }
        if (data.containsKey("schedulereminders")) {
            parcel = data.getParcelableArray("schedulereminders");
            this.scheduleReminders = new HashMap();
            for (int i1=0; i1<parcel.length; i1++) {
                ReminderShowInfo info =  ((ReminderShowInfo)parcel[i1]);
                this.scheduleReminders.put(info.getId(), info.getExtra());
            }
        }

        // When the key is absent the list stays null; addRecentlyWatchedChannel creates it on
        // first use.
        if (data.containsKey("recentlyWatchChannels"))
            this.recentlyWatchChannels = data.getStringArrayList("recentlyWatchChannels");
    }

    /**
     * Reads a string that is used as the user id, followed by a Bundle, and passes both to the
     * Bundle constructor.
     */
    public static User fromParcel(Parcel parcel)
    {
        return new User(parcel.readString(), parcel.readBundle());
    }

    /**
     * When there is no session or its token is empty, the stored token from
     * UserAuthToken.loadAuthToken is wrapped into a new session. If that stored token is empty
     * too, the current session is returned unchanged, and it may be null.
     */
    public UserAuthToken getSession() {
        if ((this.session == null) || (TextUtils.isEmpty(this.session.getAuthToken()))) {
            String s = UserAuthToken.loadAuthToken();
            if (!TextUtils.isEmpty(s)) {
                setSession(new UserAuthToken(s));
            }
        }
        return this.session;
    }

    public void setSession(UserAuthToken s) {
        this.session = s;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public char getSex() {
        return this.sex;
    }

    public void setSex(char sex) {
        this.sex = sex;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Returns "B" without touching the Bundle when either argument is null. Otherwise a missing
     * key is first written with "B", so a plain read adds the default and the next save persists
     * it.
     */
    public String getHdPref(String roomId, String libraryId) {
        String result = "B";
        if ((roomId != null) && (libraryId != null)) {
            if (this.hdPrefs == null) { this.hdPrefs = new Bundle();
            }
            if (!this.hdPrefs.containsKey(roomId + "/" + libraryId)) {
                this.hdPrefs.putString(roomId + "/" + libraryId, "B");
            }
            result = this.hdPrefs.getString(roomId + "/" + libraryId, "B");
        }
        return result;
    }

    /**
     * Removing the key makes the next getHdPref call write and return "B" again.
     */
    public void removeHdPref(String roomId, String libraryId) {
        if ((roomId != null) && (libraryId != null) && (this.hdPrefs != null))
            this.hdPrefs.remove(roomId + "/" + libraryId);
    }

    /**
     * Any null argument makes this a silent no-op.
     */
    public void setHdPref(String roomId, String libraryId, String preference)
    {
        if ((roomId != null) && (libraryId != null) && (preference != null)) {
            if (this.hdPrefs == null) { this.hdPrefs = new Bundle();
            }
            this.hdPrefs.putString(roomId + "/" + libraryId, preference);
        }
    }

    public void setSocialId(String socialId) {
        this.socialId = socialId;
    }

    public Bundle getShortcutKeys() {
        return this.shortcutKeys;
    }

    /**
     * Returns null when an argument is null (logged), when the premium Bundle is null, or when the
     * key was never set.
     */
    public List<String> getPremiumChannelsForRoom(String roomId, String libraryId)
    {
        List result = null;
        if ((roomId != null) && (libraryId != null)) {
            if (this.premiumChannels != null) {
                result = this.premiumChannels.getStringArrayList(roomId + "/" + libraryId);
            }

        }
        else
        {
            String errorMsg = "getPremiumChannelsForRoom missing args roomId(" + roomId + ") lib(" + libraryId + ")";
            Logger2.debug(TAG, errorMsg);
        }
        return result;
    }

    /**
     * Stores a new ArrayList built from the argument, so later edits to the caller's list are not
     * reflected here. A null list is logged and ignored; it does not clear the entry.
     */
    public void setPremiumChannelsForRoom(String roomId, String libraryId, List<String> premiumChannelIdList)
    {
        if ((roomId != null) && (libraryId != null) && (premiumChannelIdList != null)) {
            if (this.premiumChannels == null) { this.premiumChannels = new Bundle();
            }
            this.premiumChannels.putStringArrayList(roomId + "/" + libraryId, new ArrayList(premiumChannelIdList));
        }
        else
        {
            String errorMsg = "setPremiumChannelsForRoom missing args roomId(" + roomId + ") lib(" + libraryId + ")  premiumChannelsForRoom()";
            Logger2.debug(TAG, errorMsg);
        }
    }

    /**
     * Adds the id only when it is absent, so repeated calls keep one copy. The list is put back
     * under its key only when an id was added.
     */
    public void addPremiumChannelForRoom(String roomId, String libraryId, String premiumChannelId)
    {
        if ((roomId != null) && (libraryId != null) && (premiumChannelId != null)) {
            if (this.premiumChannels == null) this.premiumChannels = new Bundle();
            ArrayList premiumChannelsForSpecificRoom = this.premiumChannels.getStringArrayList(roomId + "/" + libraryId);
            if (premiumChannelsForSpecificRoom == null) { premiumChannelsForSpecificRoom = new ArrayList();
            }
            if (!premiumChannelsForSpecificRoom.contains(premiumChannelId)) {
                premiumChannelsForSpecificRoom.add(premiumChannelId);
                this.premiumChannels.putStringArrayList(roomId + "/" + libraryId, premiumChannelsForSpecificRoom);
            }
        } else {
            String errorMsg = "addPremiumChannelsForRoom missing args roomId(" + roomId + ") lib(" + libraryId + ")  premiumChannel" + "(" + premiumChannelId + ")";
            Logger2.debug(TAG, errorMsg);
        }
    }

    /**
     * The list is put back after removal even when it becomes empty, so the key remains with an
     * empty list.
     */
    public void deletePremiumChannelForRoom(String roomId, String libraryId, String premiumChannelId) {
        if ((roomId != null) && (libraryId != null) && (premiumChannelId != null)) {
            if (this.premiumChannels != null) {
                ArrayList premiumChannelsForSpecificRoom = this.premiumChannels.getStringArrayList(roomId + "/" + libraryId);
                if (premiumChannelsForSpecificRoom != null) {
                    premiumChannelsForSpecificRoom.remove(premiumChannelId);
                    this.premiumChannels.putStringArrayList(roomId + "/" + libraryId, premiumChannelsForSpecificRoom);
                }
            }
        } else {
            String errorMsg = "deletePremiumChannelForRoom missing args roomId(" + roomId + ") lib(" + libraryId + ")  premiumChannel" + "(" + premiumChannelId + ")";
            Logger2.debug(TAG, errorMsg);
        }
    }

    /**
     * Unlike deletePremiumChannelForRoom, this drops the whole key for the room and library.
     */
    public void removePremiumChannelsForRoom(String roomId, String libraryId) {
        if ((roomId != null) && (libraryId != null) && (this.premiumChannels != null))
            this.premiumChannels.remove(roomId + "/" + libraryId);
    }

    public Bundle getLastTunedChannels()
    {
        return this.lastTunedChannels;
    }

    public Bundle getChannelAliases() {
        return this.channelAliases;
    }

    /**
     * Maps one alias string to another and saves at once; an existing alias for the same key is
     * replaced.
     */
    public void addChannelAlias(String from, String to) {
        this.channelAliases.putString(from, to);
        save();
    }

    public boolean hasRooms()
    {
        return (this.rooms != null) && (this.rooms.length > 0);
    }

    public ContentRoom[] getRooms() {
        return this.rooms;
    }

    /**
     * Replaces the whole array; unlike addRoom, it sets no HD defaults for the new rooms.
     */
    public void setRooms(List<ContentRoom> contentRooms) {
        this.rooms = ((ContentRoom[])contentRooms.toArray(new ContentRoom[contentRooms.size()]));
    }

    /**
     * Appends by copying into an array one slot longer. For example, two rooms become three, with
     * the new room at index 2.
     */
    public void addRoom(ContentRoom room)
    {
        int i;
        if (this.rooms == null) {
            this.rooms = new ContentRoom[] { room };

            // Unlike the constructor, this writes "B" even when a preference for the room's first
            // library already exists, replacing it.
            if ((room.getLibraries() != null) && (!room.getLibraries().isEmpty()))
                setHdPref(room.getId(), room.getLibraries().get(0), "B");
        }
        else
        {
            ContentRoom[] tempRooms = new ContentRoom[this.rooms.length + 1];
            for (i = 0; i < this.rooms.length; i++) {
                tempRooms[i] = this.rooms[i];
            }
            tempRooms[this.rooms.length] = room;
            this.rooms = tempRooms;
            if ((room.getLibraries() != null) && (!room.getLibraries().isEmpty()))
                setHdPref(room.getId(), room.getLibraries().get(0), "B");
        }
    }

    public Map<String, String> getReminderSports() {
        return this.reminderSports;
    }

    public Map<String, String> getReminderShows() {
        return this.reminderShows;
    }

    public Map<String, String> getScheduleReminders() {
        return this.scheduleReminders;
    }
    
    /**
     * Writes every field under the keys the constructor reads, which lets save and writeToParcel
     * share one format. Age is stored as a long and sex as a char.
     */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putLong("age", this.age);
        b.putChar("sex", this.sex);
        // hdprefs and premiumchannels are put without a null check, so a null field is stored as a
        // null Bundle under its key.
        b.putBundle("hdprefs", this.hdPrefs);
        b.putBundle("premiumchannels", this.premiumChannels);
        b.putBundle("lineupFilterMap", LineupFilterHelper.mapToBundle(this.lineupFilterMap));
        if (this.socialId != null) {
            b.putString("socialId", this.socialId);
        }
        if (this.languages != null) {
            b.putBundle("languages", this.languages);
        }

        if (this.cutChannels != null) {
            b.putBundle("cutChannels", this.cutChannels);
        }

        if (this.cutChannelsSourceIds != null) {
            b.putBundle("cutChannelsSourceIds", this.cutChannelsSourceIds);
        }

        if (this.zipCode != null) {
            b.putString("zipCode", this.zipCode);
        }

        if (this.channelAliases != null) {
            b.putBundle("channel_aliases", this.channelAliases);
        }

        if (this.lastTunedChannels != null) {
            b.putBundle("lastTunedChannels", this.lastTunedChannels);
        }
        if (this.shortcutKeys != null) {
            b.putBundle("shortcutKeys", this.shortcutKeys);
        }

        if (this.languagesForCountry != null) {
            b.putBundle("languagesForCountry", this.languagesForCountry);
        }

        // An empty rooms array is left out, so it comes back as null in the constructor.
        if ((this.rooms != null) && (this.rooms.length > 0)) {
            b.putParcelableArray("rooms", this.rooms);
        }
        // Each reminder map becomes a ReminderShowInfo array of the map's size, filled in entry
        // order. An empty map is skipped, so after a round trip it reads back as null.
        if ((this.reminderShows != null) && (this.reminderShows.size() > 0)) {
            ReminderShowInfo[] rem = new ReminderShowInfo[this.reminderShows.size()];
            int i=0;
            for (Map.Entry<String, String> entry : this.reminderShows.entrySet()) {
                rem[i] = new ReminderShowInfo(entry.getKey(), entry.getValue());
                i++;
            }
            b.putParcelableArray("reminder_show", rem);
        }
        if ((this.reminderSports != null) && (this.reminderSports.size() > 0)) {
            ReminderShowInfo[] rem = new ReminderShowInfo[this.reminderSports.size()];
            int i=0;
            for (Map.Entry<String, String> entry : this.reminderSports.entrySet()) {
                rem[i] = new ReminderShowInfo(entry.getKey(), entry.getValue());
                i++;
            }
            b.putParcelableArray("reminder_sports", rem);
        }
        
        if ((this.scheduleReminders != null) && (this.scheduleReminders.size() > 0)) {
            ReminderShowInfo[] rem = new ReminderShowInfo[this.scheduleReminders.size()];
            int i=0;
            for (Map.Entry<String, String> entry : this.scheduleReminders.entrySet()) {
                rem[i] = new ReminderShowInfo(entry.getKey(), entry.getValue());
                i++;
            }
            b.putParcelableArray("schedulereminders", rem);
        }

        // An empty recently watched list is also left out and reads back as null.
        if ((this.recentlyWatchChannels != null) && (!this.recentlyWatchChannels.isEmpty()))
            b.putStringArrayList("recentlyWatchChannels", this.recentlyWatchChannels);
        return b;
    }

    /**
     * Returns null for an empty or null room id, for a missing map, or for a room whose value is
     * the null placeholder that saveAndGenerateLineupFilter inserts.
     */
    public String getLineupFilterId(String roomId) {
        String result = null;
        if ((!TextUtils.isEmpty(roomId)) && (this.lineupFilterMap != null)) {
            result = this.lineupFilterMap.get(roomId);
        }
        return result;
    }

    /**
     * Only the in-memory map changes; call save to persist.
     */
    public void deleteLineupFilterIdForRoom(String roomId) {
        if (roomId != null) {
            if ((this.lineupFilterMap != null) && (this.lineupFilterMap.containsKey(roomId)))
                this.lineupFilterMap.remove(roomId);
        }
        else {
            String errorMsg = "deleteLineupFilterIdForRoom missing args roomId(" + roomId + ")";
            Logger2.debug(TAG, errorMsg);
        }
    }

    /**
     * Makes sure the room has an entry, null for now, before asking LineupFilterHelper for a
     * filter id. The request goes through a LineupFilterIdCallback that holds this user, the room
     * id and the caller's callback.
     */
    public void saveAndGenerateLineupFilter(final String roomId, final String libName, final AsyncCallback<Void> callback) {
        Logger2.debug(TAG, "inside...saveAndGenerateLineupFilter() called");
        if (this.lineupFilterMap == null) { this.lineupFilterMap = new HashMap();
        }

        // The placeholder is only added for unknown rooms, so an existing filter id is not cleared
        // here.
        if (!this.lineupFilterMap.containsKey(roomId)) {
            this.lineupFilterMap.put(roomId, null);
        }

        // With an empty room id or library name, no filter is generated; the user is saved and the
        // callback, if given, gets complete(false, null, null).
        if ((!TextUtils.isEmpty(roomId)) && (!TextUtils.isEmpty(libName))) {
            LineupFilterHelper.generateLineupFilterId(roomId, libName, new LineupFilterIdCallback(this, roomId, callback));
        } else {
            save();
            if (callback != null) callback.complete(false, null, null);
        }
    }

    /**
     * In test mode, nothing goes to DataManager; only the id is logged. Otherwise the whole user
     * is written again from toBundle.
     */
    public void save()
    {
        if (!Settings2.getOrDefault(AppSettings.TEST_MODE, Boolean.valueOf(false)).booleanValue()) {
            Logger2.debug(TAG, "...save() called");
            DataManager.getInstance().updateUser(id, toBundle());
        }
        Logger2.debug(TAG, "User= " + this.id);
    }

    public String getId()
    {
        return this.id;
    }

    /**
     * No file descriptors are written to the parcel, so this returns 0.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.type);
        dest.writeString(this.id);
        dest.writeBundle(toBundle());
    }

    /**
     * Setters replace the map reference itself; a null map is later rebuilt lazily by the matching
     * add method.
     */
    public void setScheduleReminders(Map<String, String> schedReminder) {
       scheduleReminders  =  schedReminder;
    }

    
    public void setReminderShows(Map<String, String> remi) {
        this.reminderShows = remi;
     }

    
    public void setReminderSports(Map<String, String> remiSp) {
        this.reminderSports = remiSp;
    }

    /**
     * Returns null when an argument is null (logged as a warning), when the Bundle is null, or
     * when no list is stored for the key.
     */
    public List<String> getLanguagesForRoom(String roomId, String libraryId)
    {
        List result = null;
        if ((roomId != null) && (libraryId != null)) {
            if (this.languages != null) {
                result = this.languages.getStringArrayList(roomId + "/" + libraryId);
            }
        }
        else {
            String errorMsg = "getLanguagesForRoom missing args room(" + roomId + ") libraryId(" + libraryId + ")";
            Logger2.warn(TAG, errorMsg);
        }
        return result;
    }

    public void removeLanguagesForRoom(String roomId, String libraryId) {
        if ((roomId != null) && (libraryId != null) && (this.languages != null))
            this.languages.remove(roomId + "/" + libraryId);
    }

    /**
     * A missing list is created and put under the key before the language is added. A language
     * already in the list is not added twice.
     */
    public void checkLanguage(String roomId, String libraryId, String language)
    {
        if ((libraryId != null) && (language != null) && (roomId != null))
        {
            ArrayList langList = this.languages.getStringArrayList(roomId + "/" + libraryId);
            if (langList == null) {
                langList = new ArrayList();
                this.languages.putStringArrayList(roomId + "/" + libraryId, langList);
            }
            if (!langList.contains(language))
                langList.add(language);
        }
        else {
            String errorMsg = "checkLanguage missing args room(" +
                    (roomId == null ? null : roomId) +
                    ") libraryId(" + libraryId + ") language(" + language + ")";
            Logger2.warn(TAG, errorMsg);
        }
    }

    /**
     * Removal only happens when the list has more than one entry. For example, ["en","fr"] becomes
     * ["fr"] after unchecking "en", but ["fr"] stays as it is.
     */
    public void uncheckLanguage(String roomId, String libraryId, String language) {
        if ((libraryId != null) && (language != null) && (roomId != null))
        {
            ArrayList langList = this.languages.getStringArrayList(roomId + "/" + libraryId);
            // The last remaining language is never removed.
            if ((langList != null) && (langList.size() > 1))
                langList.remove(language);
        }
        else {
            String errorMsg = "uncheckLanguage missing args room(" +
                    (roomId == null ? null : roomId) +
                    ") lib(" + libraryId + ") language(" + language + ")";
            Logger2.warn(TAG, errorMsg);
        }
    }

    /**
     * Records a tune in two places: the recently watched id list, and the per room/library list of
     * "number/callsign/name" strings. Any matching string is moved to the front. The user is then
     * saved, and a "RecentlyWatchedChannels" local broadcast is sent.
     */
    public void setLastChannel(String number, String callsign, String name, String library, String roomId, String pxgChannelId) {
        if ((library != null) && (number != null) && (roomId != null))
        {
            addRecentlyWatchedChannel(pxgChannelId);
            ArrayList lastChannels = this.lastTunedChannels.getStringArrayList(roomId + "/" + library);
            if (lastChannels == null) {
                lastChannels = new ArrayList();
                this.lastTunedChannels.putStringArrayList(roomId + "/" + library, lastChannels);
            }

            for (Iterator iterator = lastChannels.iterator(); iterator.hasNext(); ) {
                String channel = (String)iterator.next();
                // Earlier entries for the same channel are dropped with a case-insensitive match,
                // so a retune moves the entry to the front instead of adding a copy.
                if (channel.equalsIgnoreCase(number + "/" + callsign + "/" + name)) {
                    iterator.remove();
                }
            }

            // With exactly 20 entries, the oldest at index 19 is dropped before the new one goes
            // in, so the list stays at 20. For example, 20 entries minus 1 plus 1 makes 20.
            if (lastChannels.size() == 20) {
                lastChannels.remove(19);
            }
            lastChannels.add(0, number + "/" + callsign + "/" + name);

            // The cut check uses the room and live library that ContentRoomManager reports as
            // current, and it treats pxgChannelId as the source id.
            String currRoomId = ContentRoomManager.getCurrentRoomId();
            LiveLibrary liveLibrary = ContentRoomManager.getLibraryForRoom(currRoomId);

            // Tuning to a cut channel brings it back into the lineup.
            if (hasCutChannel(pxgChannelId, currRoomId, liveLibrary))
            {
                uncutSourceChannels(liveLibrary, pxgChannelId, currRoomId);

                // "channel_cutlist_change" is only broadcast when a cut was undone, so listeners
                // only refresh cut lists after a real change.
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT));
                Intent in = new Intent("channel_cutlist_change");
                broadcastManager.sendBroadcast(in);
            }
            save();
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT));
            Intent in = new Intent("RecentlyWatchedChannels");
            broadcastManager.sendBroadcast(in);
        } else {
            String errorMsg = "setLastChannel missing args room(" + roomId + ") lib(" + library + ") channel(" + number + ")";
            Logger2.warn(TAG, errorMsg);
        }
    }

    // Keeps the channel at the front of the recently watched list.
    private void addRecentlyWatchedChannel(String pxgChannelId) {
        // Removing the id before adding it keeps one copy of each id.
        if (this.recentlyWatchChannels == null) {
            this.recentlyWatchChannels = new ArrayList();
        }
        if (this.recentlyWatchChannels.contains(pxgChannelId)) {
            this.recentlyWatchChannels.remove(pxgChannelId);
        }
        if (!this.recentlyWatchChannels.contains(pxgChannelId)) {
            this.recentlyWatchChannels.add(0, pxgChannelId);
        }
        if (this.recentlyWatchChannels.size() == 20) {
            this.recentlyWatchChannels.remove(19);
        }
    }
    /**
     * A null deviceId deletes the shortcut for the room/library/item key, and a non-null one sets
     * or replaces it. Both cases save at once.
     */
    public void setShortcutKey(String roomId, String libraryId, String itemId, String deviceId)
    {
        if ((roomId != null) && (libraryId != null) && (itemId != null)) {
            if (deviceId == null)
                this.shortcutKeys.remove(roomId + "/" + libraryId + "/" + itemId);
            else {
                this.shortcutKeys.putString(roomId + "/" + libraryId + "/" + itemId, deviceId);
            }
            save();
        } else {
            String errorMsg = "setShortcutKey missing args roomId(" + (roomId == null ? null : roomId) + ") libId(" + libraryId + ") keyId(" + itemId + ")";
            Logger2.warn(TAG, errorMsg);
        }
    }

    /**
     * The add and remove reminder methods are synchronized on the user and create their map
     * lazily. Each one saves after every change, so with many reminders each call writes the whole
     * user.
     */
    public synchronized void addReminderShow(String schedId, String id)
    {
        if (this.reminderShows == null) this.reminderShows = new HashMap();
        // A second reminder with the same schedule id replaces the first one's value.
        this.reminderShows.put(schedId, id);
        save();
    }
    
    public synchronized void addScheduleReminder(String schedId, String tmsId)
    {
        if (this.scheduleReminders == null) this.scheduleReminders = new HashMap();
        this.scheduleReminders.put(schedId, tmsId);
        save();
    }

    public synchronized void addReminderSport(String schedId, String id)
    {
        if (this.reminderSports == null) this.reminderSports = new HashMap();
        this.reminderSports.put(schedId, id);
        save();
    }

    /**
     * save runs even when the schedule id was not present.
     */
    public synchronized void removeReminderShow(String schedId) {
        if ((this.reminderShows != null) && (this.reminderShows.containsKey(schedId)))
            this.reminderShows.remove(schedId);
        save();
    }
    
    public synchronized void removeScheduleReminder(String schedId) {
        if ((this.scheduleReminders != null) && (this.scheduleReminders.containsKey(schedId)))
            this.scheduleReminders.remove(schedId);
        save();
    }

    public synchronized void removeReminderSport(String schedId) {
        if ((this.reminderSports != null) && (this.reminderSports.containsKey(schedId)))
            this.reminderSports.remove(schedId);
        save();
    }

    public List<String> getRecentlyWatchChannels() {
        return this.recentlyWatchChannels;
    }

    @Override
    public String toString()
    {
        // Builds a debug string that covers the session token and most stored fields; the recently
        // watched list is not included.
        return "User{id='" + this.id + '\'' + ", authToken=" + authTokenOrNull() + ", type='" + this.type + '\'' + ", age=" + this.age + ", sex=" + this.sex + ", socialId='" + this.socialId + '\'' + ", rooms=" + Arrays.toString(this.rooms) + ", cutChannels=" + this.cutChannels + ", cutChannelsSourceIds=" + this.cutChannelsSourceIds + ", zipCode='" + this.zipCode + '\'' + ", languages=" + this.languages + ", languagesForCountry=" + this.languagesForCountry + ", hdprefs=" + this.hdPrefs + ", premiumchannels=" + this.premiumChannels + ", lineupFilterMap=" + this.lineupFilterMap + ", channel_aliases=" + this.channelAliases + ", lastTunedChannels=" + this.lastTunedChannels + ", shortcutKeys=" + this.shortcutKeys + ", remi=" + this.reminderShows + ", reminder_sports=" + this.reminderSports + ", schedulereminders=" + this.scheduleReminders + '}';
    }

    private String authTokenOrNull()
    {
        // Separates a missing session from a session with a null token by returning different text
        // for each case.
        return this.session == null ? "null" : this.session.getAuthToken() == null ? "getAuthToken() is NULL" : this.session.getAuthToken();
    }

    /**
     * Returns a new HashSet made from the stored list, so duplicates collapse and list order is
     * lost. Returns null when an argument is null, when the key is missing, or when the key holds
     * a null list.
     */
    public Set<String> getCutChannelsForRoom(String roomId, String libraryId) {
        Set result = null;
        if ((roomId != null) && (libraryId != null)) {
            if ((this.cutChannels != null) && (this.cutChannels.containsKey(roomId + "/" + libraryId))) {
                if (this.cutChannels.getStringArrayList(roomId + "/" + libraryId) != null)
                    result = new HashSet(this.cutChannels.getStringArrayList(roomId + "/" + libraryId));
            }
        }
        else {
            String errorMsg = "getCutChannelsForRoom missing args room(" +
                    (roomId == null ? null : roomId) +
                    ") libraryId(" + libraryId + ")";
            Logger2.warn(TAG, errorMsg);
        }
        return result;
    }

    public void removeCutChannelsForRoom(String roomId, String libraryId)
    {
        if ((roomId != null) && (libraryId != null) && (this.cutChannels != null))
            this.cutChannels.remove(roomId + "/" + libraryId);
    }

    /**
     * Replaces the whole cut list for the room and library with the contents of the set; it does
     * not merge. A null argument is logged and ignored.
     */
    public void batchCutChannels(String roomId, String libraryId, Set<String> channelSet)
    {
        Logger2.debug(TAG, ".batchCutChannels() got called for roomId=" + roomId + "  libid=" + libraryId + " channelSet=" + channelSet);
        Logger2.debug(TAG, ".batchCutChannels() ...and before current cutChannels=" + (this.cutChannels == null ? "null" : this.cutChannels.getStringArrayList(roomId + "/" + libraryId)));
        if ((libraryId != null) && (channelSet != null) && (roomId != null)) {
            if (this.cutChannels == null) { this.cutChannels = new Bundle();
            }
            this.cutChannels.putStringArrayList(roomId + "/" + libraryId, new ArrayList(channelSet));
            Logger2.debug(TAG, ".batchCutChannels() ...and AFTER current cutChannels=" + (this.cutChannels == null ? "null" : this.cutChannels.getStringArrayList(roomId + "/" + libraryId)));
        }
        else
        {
            String errorMsg = "batchCutChannels missing args room(" +
                    (roomId == null ? null : roomId) +
                    ") lib(" + libraryId + ") and channels";
            Logger2.warn(TAG, errorMsg);
        }
    }

    /**
     * Adds the channel id only if it is absent, and marks the Channel object as cut even when its
     * id was already listed.
     */
    public void cutChannel(String libraryId, Channel channel, String roomId) {
        Logger2.debug(TAG, ".cutChannel() got called for channel=" + channel.getId());
        Logger2.debug(TAG, ".cutChannel() ...and before current cutChannels=" + (this.cutChannels == null ? "null" : this.cutChannels.getStringArrayList(roomId + "/" + libraryId) ));
        if ((libraryId != null) && (channel != null) && (roomId != null))
        {
            ArrayList cutChannelsForRoom = this.cutChannels.getStringArrayList(roomId + "/" + libraryId);
            if (cutChannelsForRoom == null) {
                cutChannelsForRoom = new ArrayList();
                this.cutChannels.putStringArrayList(roomId + "/" + libraryId, cutChannelsForRoom);
            }
            if (!cutChannelsForRoom.contains(channel.getId()))
                cutChannelsForRoom.add(channel.getId());
            channel.setCut(true);
            Logger2.debug(TAG, ".cutChannel() ...and AFTER current cutChannels=" + (this.cutChannels == null ? "null" : this.cutChannels.getStringArrayList(roomId + "/" + libraryId) ));
        }
        else
        {
            String errorMsg = "cutChannel missing args roomId(" + roomId + ") lib(" + libraryId + ")";
            Logger2.warn(TAG, errorMsg);
        }
    }

    /**
     * Works by source id, so every channel in the library that shares the given channel's source
     * is uncut. Only the passed Channel object gets setCut(false).
     */
    public void uncutChannel(LiveLibrary library, Channel channel, String roomId) {
        if ((library != null) && (channel != null) && (roomId != null))
        {
            uncutSourceChannels(library, channel.getSourceId(), roomId);
            channel.setCut(false);
        }
        else {
            String errorMsg = "uncutChannel missing args room(" +
                    (roomId == null ? null : roomId) + ")";
            Logger2.warn(TAG, errorMsg);
        }
    }

    // Uncuts every channel of the library that shares the given source id.
    private void uncutSourceChannels(LiveLibrary library, String sourceId, String roomId) {
        if ((library != null) && (sourceId != null) && (roomId != null))
        {
            // The list is looked up by the library's own id, so the key is "roomId/" plus
            // library.getId().
            ArrayList cutChannelsForRoom = this.cutChannels.getStringArrayList(roomId + "/" + library.getId());
            if (cutChannelsForRoom != null) {
                List sourceChannels = library.getChannelsBySourceId(sourceId);
                if (sourceChannels != null) {
                    Iterator iterator = sourceChannels.iterator();
                    while (iterator.hasNext()) {
                        Channel c = (Channel)iterator.next();
                        cutChannelsForRoom.remove(c.getId());
                    }
                }
                // An emptied list is removed with its key, so getCutChannelsForRoom then returns
                // null instead of an empty set.
                if (cutChannelsForRoom.size() == 0)
                    this.cutChannels.remove(roomId + "/" + library.getId());
            }
        }
        else {
            String errorMsg = "uncutChannel missing args room " + roomId;
            Logger2.warn(TAG, errorMsg);
        }
    }

    /**
     * Returns true as soon as any channel with the given source id in the library appears in the
     * room's cut list, and false if any argument is null or either list is missing.
     */
    boolean hasCutChannel(String sourceId, String roomId, LiveLibrary liveLibrary)
    {
        boolean result = false;
        if ((sourceId != null) && (roomId != null) && (liveLibrary != null)) {
            ArrayList cutIds = this.cutChannels.getStringArrayList(roomId + "/" + liveLibrary.getId());
            List<Channel> channels = liveLibrary.getChannelsBySourceId(sourceId);
            if ((cutIds != null) && (channels != null)) {
                for (Channel c : channels) {
                    if (cutIds.contains(c.getId())) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Replaces the room's list of cut source ids with the contents of the set; it does not merge.
     */
    public void  batchCutChannelSourceIdsForRoom(String roomId, Set<String> channelSourceIdSet) {
        Logger2.debug(TAG, ".batchCutChannelsSourceIdsForRoom() got called for roomId=" + roomId + " channelSourceIdSet=" + channelSourceIdSet);
        Logger2.debug(TAG, ".batchCutChannelsSourceIdsForRoom() ...and before current cutChannelsSourceIds=" + (this.cutChannelsSourceIds == null ? "null" : this.cutChannelsSourceIds.getStringArrayList(roomId)));
        if ((channelSourceIdSet != null) && (roomId != null)) {
            if (this.cutChannelsSourceIds == null) { this.cutChannelsSourceIds = new Bundle();
            }
            this.cutChannelsSourceIds.putStringArrayList(roomId, new ArrayList(channelSourceIdSet));
            Logger2.debug(TAG, ".batchCutChannelsSourceIdsForRoom() ...and AFTER current cutChannelsSourceIds=" + (this.cutChannelsSourceIds == null ? "null" : this.cutChannelsSourceIds.getStringArrayList(roomId)));
        }
        else
        {
            Logger2.warn(TAG, "batchCutChannelsSourceIdsForRoom missing args roomId=" + (roomId == null ? null : roomId) + " and channels(" + this.cutChannelsSourceIds + ")");
        }
    }

    public void removeCutChannelSourceIds(String roomId) {
        if ((roomId != null) && (this.cutChannelsSourceIds != null))
            this.cutChannelsSourceIds.remove(roomId);
    }

    /**
     * Returns a fresh set, or null when the room id is null or no list is stored for that room.
     */
    public Set<String> getCutChannelSourceIdsForRoom(String roomId) {
        Set result = null;
        if (roomId != null) {
            if ((this.cutChannelsSourceIds != null) && (this.cutChannelsSourceIds.containsKey(roomId))) {
                if (this.cutChannelsSourceIds.getStringArrayList(roomId) != null)
                    result = new HashSet(this.cutChannelsSourceIds.getStringArrayList(roomId));
            }
        }
        else {
            Logger2.warn(TAG, "getCutChannelsSourceIdsForRoom missing args room=" + (roomId == null ? null : roomId));
        }
        return result;
    }

    /**
     * Creates the room's list on first use, and skips a source id that is already present.
     */
    public void cutChannelSourceIdForRoom(String roomId, String sourceId) {
        Logger2.debug(TAG, ".cutChannelSourceIdForRoom() got called for sourceId=" + sourceId);
        Logger2.debug(TAG, ".cutChannelSourceIdForRoom() ...and before current cutChannels=" + (this.cutChannelsSourceIds == null ? "null" : this.cutChannelsSourceIds.getStringArrayList(roomId)));
        if ((sourceId != null) && (roomId != null)) {
            ArrayList cutChannelsForRoom = this.cutChannelsSourceIds.getStringArrayList(roomId);
            if (cutChannelsForRoom == null) {
                cutChannelsForRoom = new ArrayList();
                this.cutChannelsSourceIds.putStringArrayList(roomId, cutChannelsForRoom);
            }
            if (!cutChannelsForRoom.contains(sourceId))
                cutChannelsForRoom.add(sourceId);
            Logger2.debug(TAG, ".cutChannelSourceIdForRoom() ...and AFTER current cutChannelsSourceIds=" + (this.cutChannelsSourceIds == null ? "null" : this.cutChannelsSourceIds.getStringArrayList(roomId)));
        }
        else
        {
            Logger2.warn(TAG, "cutChannelSourceIdForRoom missing args roomId=" + roomId + " sourceId=" + sourceId);
        }
    }

    /**
     * When the last source id is removed, the room key goes too, so getCutChannelSourceIdsForRoom
     * returns null for that room.
     */
    public void uncutChannelSourceIdForRoom(String roomId, String sourceId) {
        if ((sourceId != null) && (roomId != null))
        {
            ArrayList cutChannelSourceIdsForRoom = this.cutChannelsSourceIds.getStringArrayList(roomId);

            if (cutChannelSourceIdsForRoom != null) {
                cutChannelSourceIdsForRoom.remove(sourceId);

                if (cutChannelSourceIdsForRoom.size() == 0)
                    this.cutChannelsSourceIds.remove(roomId);
            }
        }
        else {
            Logger2.warn(TAG, "unCutChannelSourceIdForRoom missing args roomId=" + roomId + " sourceId=" + sourceId);
        }
    }
}
