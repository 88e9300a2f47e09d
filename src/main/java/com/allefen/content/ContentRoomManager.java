/*
 * Holds, in static fields, the signed-in user, the current content room id, a map from room id to
 * that room's live library, and a cache of channel alias maps. Loading starts in loadRoom, which
 * posts a RoomLoadTask to the database thread. That task fills librariesByRoom and calls
 * setCurrentRoom, which picks the room's library and loads its lineup through loadLibraryChannels,
 * falling back to loadLineupLive and the cloud lineup service when the library returns no
 * channels. Progress goes out through stateNotifier, with 0 when a load starts and 1 when it ends,
 * and roomsLoaded keeps a finished load from running again. Room and provider removal update the
 * user's rooms and preferences, save the user, and delete stored library data that no other room
 * uses.
 */
package com.allefen.content;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.library.LiveLibrary;
import com.allefen.content.user.User;
import com.allefen.control.ControlManager;
import com.allefen.data.ContentRoom;
import com.allefen.data.DataManager;
import com.allefen.data.Library;
import com.allefen.data.LocalReminderRecord;
import com.allefen.epg.model.DisplayResolution;
import com.allefen.epg.model.StationChannel;
import com.allefen.epg.model.client.Channel;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;
import com.allefen.util.CountryUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps the current user's content rooms and their live libraries.
 */
public final class ContentRoomManager {

    static final String logTag = ContentRoomManager.class.getName();

    /**
     * Sends load state to listeners: code 0 when a room load or reload starts, and code 1 when it
     * ends or was already done. ReloadRoomCallback passes its flag as the payload.
     */
    public static final RoomStateNotifier stateNotifier = new RoomStateNotifier();
    /**
     * True once the rooms and the current lineup are loaded. Every read and write of it in these
     * files synchronizes on it, and a reload resets it to false.
     */
    public static final AtomicBoolean roomsLoaded = new AtomicBoolean(false);
    /**
     * Volatile, so a user set by RoomLoadTask on the database thread is seen by other threads.
     * Several methods below use it without a null check, so setUser must run before them.
     */
    static volatile User currentUser;

    /**
     * Starts empty. A reload takes its id as given, so RoomLoadTask sets it to null when no
     * control bundle is stored.
     */
    static String currentRoomId = "";
    /**
     * Library of the current room, taken from librariesByRoom by refreshCurrentLineup or set by
     * registerLibrary. getAliasMap reads its lineup.
     */
    private static LiveLibrary currentLibrary = null;

    /**
     * Alias maps keyed by library id. getAliasMap fills it lazily, and clearAliasCache drops one
     * entry when a new lineup for that library is saved.
     */
    private static final Map<String, Map<String, String>> aliasCache = new HashMap();

    public static String sharedPrefKey;

    /**
     * Null until addDeviceEntry creates the set or setDeviceEntries supplies one.
     */
    private static Set<LocalReminderRecord> deviceEntries;

    /**
     * One live library per room id. RoomLoadTask fills it from stored libraries, registerLibrary
     * replaces a room's entry, and the removal methods drop it.
     */
    static Map<String, LiveLibrary> librariesByRoom = new HashMap<>();

    /**
     * If rooms are already loaded, returns at once with state 1. Otherwise sends state 0 and posts
     * a RoomLoadTask for roomId to the database thread, which later sends state 1.
     */
    public static void loadRoom(final String roomId) {
        synchronized(roomsLoaded) {
            if (roomsLoaded.get()) {
                stateNotifier.dispatch(1, null, (Object[]) null);
                return;
            }
        }
        stateNotifier.dispatch(0, null, (Object[]) null);

        ThreadManager.postDb(logTag, "loading room " + roomId, new RoomLoadTask(roomId));
    }

    /**
     * Without reload, the room id changes only if roomId names one of the user's rooms, and the
     * callback gets whatever id is then current, always with success. With reload, roomsLoaded is
     * cleared and state 0 sent first, and roomId is taken as given. ReloadRoomCallback then sets
     * roomsLoaded and sends state 1, with uiupdate as the payload, once the lineup refresh
     * succeeds.
     */
    public static void setCurrentRoom(final String roomId, final boolean reload, final boolean uiupdate, final AsyncCallback<String> callback) {
        Logger2.debug(logTag, "\nsetCurrentRoom: " + roomId + " -- reload: " + reload + " -- uiupdate: " + uiupdate);

        if (!reload) {
            for(ContentRoom room : currentUser.getRooms()) {
                if (room.getId().equals(roomId)) {
                    currentRoomId = roomId;
                }
            }
            refreshCurrentLineup(new RoomSwitchCallback(callback));
        } else {
            synchronized(roomsLoaded) {
                roomsLoaded.set(false);
            }
            stateNotifier.dispatch(0, null, (Object[]) null);
            currentRoomId = roomId;
            refreshCurrentLineup(new ReloadRoomCallback(uiupdate, callback));
        }
    }

    /**
     * Makes the current room's library current. If the room has no library, or in test mode when a
     * callback is given, it completes with success at once. Otherwise it loads the library's
     * channels, and LineupCallback passes on only the success flag. In test mode with a null
     * callback, the channel load still runs.
     */
    private static void refreshCurrentLineup(final AsyncCallback<Void> callback) {
        currentLibrary = librariesByRoom.get(currentRoomId);

        if (currentLibrary != null) {
            if (Settings2.getOrDefault(AppSettings.TEST_MODE, false) && callback != null) {
                callback.complete(true, null, null);
            } else {
                loadLibraryChannels(currentLibrary, currentRoomId, new LineupCallback(callback));
            }
        } else {
            if (callback != null)
                callback.complete(true, null, null);
        }
    }

    /**
     * Finds the room object for roomId, or null if none matches, and asks the library for its
     * lineup. LiveLineupCallback applies aliases and cuts to a non-empty result. On failure or an
     * empty result it falls back to loadLineupLive, which reads the room's id.
     */
    public static void loadLibraryChannels(final LiveLibrary library, final String roomId, final AsyncCallback<List<Channel>> callback) {
        ContentRoom room = null;
        for(ContentRoom r : currentUser.getRooms()) {
            if (r.getId().equals(roomId)) {
                room = r;
                break;
            }
        }
        library.loadLineup(new LiveLineupCallback(roomId, library, callback, room));
    }

    private static void setCurrentLibrary(LiveLibrary library) {
        currentLibrary = library;
    }

    /**
     * Load live lineups
     */
    public static void loadLineupLive(LiveLibrary library, final ContentRoom room, final AsyncCallback<List<Channel>> callback) {
        Logger2.debug(logTag, "....... inside loadLineupLive()");

        // In test mode no request is made: the library becomes current and the callback gets
        // success with no data.
        if (Settings2.getOrDefault(AppSettings.TEST_MODE, false)) {
            setCurrentLibrary(library);
            if (callback != null)
                callback.complete(true, null, null);
        } else {
            // Requests the lineup by library id, country code and the user's lineup filter for
            // this room, so room must not be null here. StationChannelCallback converts, stores
            // and aliases the result.
            PeelCloud.getLineupResourceClient().getLineup(library.getId(), Settings2.get(AppSettings.COUNTRY_ISO_CODE), getUser().getLineupFilterId(room.getId()))
                    .enqueue(new StationChannelCallback(callback, library, room));
        }
    }

    /**
     * Deletes the stored channel list under the given id, then saves the new lineup and hands it
     * to callback with success; the delete's result is not checked. StationChannelCallback passes
     * the library id as roomId.
     */
    static void saveLineup(String roomId, List<Channel> lineup, AsyncCallback<List<Channel>> callback) {
        DataManager.getInstance().removeChannelList(roomId, new LineupStoreCallback(lineup, callback));
    }

    /**
     * Builds a client channel from a lineup station. The channel id joins the library id,
     * the call sign and the channel number without leading zeros.
     */
    public static Channel toChannel(StationChannel stationChannel, String libraryId) {
        if (stationChannel == null) {
            return null;
        }
        // For library id L1, call sign ABC and channel number 007, the id is L1ABC7. A number made
        // only of zeros adds nothing to the id.
        String channelId = libraryId + stationChannel.getCallSign() + stationChannel.getChannelNumber().replaceAll("^[0]*", "");
        String mode = stationChannel.getMode();
        // Resolution HD maps to hd, and anything else, including null, maps to sd.
        return new Channel(channelId, stationChannel.getCallSign(), stationChannel.getChannelNumber(),
                stationChannel.getStationImage(), stationChannel.getLang(), stationChannel.getName(), stationChannel.getPrgsvcId(), null,
                stationChannel.getResolution() == DisplayResolution.HD ? "hd" : "sd", stationChannel.getSourceId(), mode, null,
                libraryId, false, false);
    }

    /**
     * Given a loaded station roomz with my channelsz, apply channel number aliases
     * @param roomId
     * @param channels
     */
    static void applyAliases(String roomId, LiveLibrary libraryId, List<Channel> channels) {
        // Looks up each channel's alias in the user's alias bundle under
        // roomId/libraryId/channelId, for example r1/L1/L1ABC7. Channels with no entry keep their
        // alias, and cut flags are not touched here.
        Bundle chanMap = getUser().getChannelAliases();
        for(Channel channel : channels) {
            String key = roomId + "/" + libraryId.getId() + "/" + channel.getId();
            String chanAlias = chanMap.getString(key);
            if (chanAlias != null) {
                channel.setAlias(chanAlias);
            }
        }
    }

    /**
     * Given a loaded station roomz with my channelsz, apply channel number aliases
     * @param roomId
     * @param channels
     */
    static void applyAliasesAndCuts(String roomId, LiveLibrary libraryId, List<Channel> channels) {
        Bundle chanMap = getUser().getChannelAliases();
        // Cut channel ids for this room and library; a null set means no channel is cut.
        Set<String> cutChannelIds = getUser().getCutChannelsForRoom(roomId, libraryId.getId());

        for(Channel channel : channels) {
            String key = roomId + "/" + libraryId.getId() + "/" + channel.getId();
            String chanAlias = chanMap.getString(key);
            if (chanAlias != null) {
                channel.setAlias(chanAlias);
            }

            // The flag is set both ways, so a channel that was cut before but is no longer listed
            // becomes uncut.
            if (cutChannelIds != null && cutChannelIds.contains(channel.getId())) {
                channel.setCut(true);
            } else {
                channel.setCut(false);
            }
        }
    }

    public static ContentRoom getCurrentRoom() {
        // Returns null when no room id is set, there is no user, the user's rooms array is null,
        // or no room matches.
        if (TextUtils.isEmpty(currentRoomId) || currentUser == null) {
            Logger2.error(logTag, "currentRoom: " + currentRoomId + " -- user null ? " + (currentUser == null ? "NULL" : "user not null"));
            return null;
        }
        ContentRoom[] rooms = currentUser.getRooms();
        if (rooms != null) {
            for (ContentRoom room : rooms) {
                if (room.getId().equals(currentRoomId)) {
                    return room;
                }
            }
            return null;
        } else {
            Logger2.error(logTag, "user.getRooms() is NULL");
            return null;
        }
    }

    public static String getCurrentRoomId() {
        return currentRoomId;
    }

    public static void removeRoom(final String roomId, boolean force) {
        // Refuses only when the target is the current room, force is true and ControlManager
        // reports exactly one room. In all other cases the room is removed.
        if (currentRoomId.equals(roomId) && force && ControlManager.instance.getRooms().size() == 1) {
            Logger2.error(logTag, "can't remove current room " +roomId);
            return;
        }

        // Keeps every other room and collects the union of their library ids, so that libraries
        // those rooms still use are not removed below.
        int deleteIndex = 0;
        final Set<String> allLibs = new HashSet<String>();
        final List<ContentRoom> newRooms = new ArrayList<ContentRoom>();
        final ContentRoom[] rooms = currentUser.getRooms();
        for(int i = 0; i < rooms.length; i++) {
            ContentRoom r = rooms[i];
            if (!r.getId().equals(roomId)) {
                newRooms.add(r);
                allLibs.addAll(r.getLibraries());
            } else {
                deleteIndex = i;
            }
        }

        //run through the libs on the deleted room and unregister any that aren't referenced by other rooms.
        for (String libid : rooms[deleteIndex].getLibrariesArray()) {
            if (!allLibs.contains(libid)){
                // Passes only libraries no other room lists, so removeProviderFromRoom also
                // deletes their stored channel list and library record, unless it returns early.
                removeProviderFromRoom(libid, roomId);
            }
        }

        // The user keeps the remaining rooms and is saved, then the room's library mapping is
        // dropped.
        currentUser.setRooms(newRooms);
        currentUser.save();
        ContentRoomManager.librariesByRoom.remove(roomId);
    }

    /**
     * Clears the social id on the outgoing user, then drops the user, the current library and all
     * room libraries. The room id, alias cache and device entries are left unchanged.
     */
    public static void clear() {
        if (currentUser != null)
            currentUser.setSocialId(null);
        currentUser = null;
        currentLibrary = null;
        librariesByRoom.clear();
    }

    /**
     * Synchronized on the class. If roomId is the current room, the library becomes current. Its
     * id is added to that room, a Library record built from its type, id and bundle is stored, the
     * user is saved, and the room is mapped to the library, replacing any earlier one.
     */
    public static synchronized void registerLibrary(final LiveLibrary library, final String roomId) {
        if (CountryUtils.objectsEqual(getCurrentRoomId(), roomId)) {
            currentLibrary = library;
        }
        // Update in-memory model first, then persist to DB.
        for(ContentRoom room : currentUser.getRooms()) {
            if (room.getId().equals(roomId)) {
                room.addLibrary(library.getId());
                break;
            }
        }
        DataManager.getInstance().addLibrary(new Library(library.getType(), library.getId(), library.toBundle()));
        currentUser.save();

        librariesByRoom.put(roomId, library);
    }

    public static synchronized void removeProviderFromRoom(final String libid, final String roomId) {
        // If roomId is the current room and no current library is set, returns before any cleanup.
        // If the current library's id matches libid, ignoring case, it is cleared.
        if (CountryUtils.objectsEqual(getCurrentRoomId(), roomId)) {
            if (currentLibrary == null) return;
            if (currentLibrary.getId().equalsIgnoreCase(libid))
                currentLibrary = null;
        }

        // Becomes true when any room other than roomId still lists libid. At the end it decides
        // whether the library's stored data is deleted.
        boolean allRoomsConnectedToThisProvider = false;

        ContentRoom[] rooms = currentUser.getRooms();
        for(ContentRoom r : rooms) {
            if (!r.getId().equals(roomId)) {
                if (!allRoomsConnectedToThisProvider){
                    for (String lib : r.getLibrariesArray()) {
                        if (lib.equals(libid))
                            allRoomsConnectedToThisProvider = true;
                    }
                }
            } else {
                r.removeLibrary(libid);
            }
        }

        // Clears the room's library mapping and each per-room preference for this library. Cut
        // source ids and the lineup filter id are cleared for the whole room, not per library.
        librariesByRoom.remove(roomId);
        currentUser.removeLanguagesForRoom(roomId, libid);
        currentUser.removeHdPref(roomId, libid);
        currentUser.removePremiumChannelsForRoom(roomId, libid);
        currentUser.removeCutChannelsForRoom(roomId, libid);
        currentUser.removeCutChannelSourceIds(roomId);
        currentUser.deleteLineupFilterIdForRoom(roomId);

        Bundle lastTuned = currentUser.getLastTunedChannels();
        if (lastTuned != null)
            lastTuned.remove(roomId +"/" + libid);

        Bundle b = currentUser.getShortcutKeys();
        if (b != null) {
            // Copies the keys first, so removing entries does not change the set being iterated.
            // Any key that contains roomId/libid as a substring is removed.
            ArrayList<String> allKeys = new ArrayList<>(b.keySet());
            for(String key : allKeys) {
                if (key.contains(roomId+"/"+libid))
                    b.remove(key);
            }
        }

        currentUser.save();


        // Deletes the stored channel list and library record only when no other room uses libid.
        if (!allRoomsConnectedToThisProvider) {
            DataManager.getInstance().removeChannelList(libid, null);
            DataManager.getInstance().removeLibrary(libid);
        }
    }

    /**
     * Returns the first room library whose id equals headendId, ignoring case, in HashMap
     * iteration order, or null if none matches.
     */
    public static synchronized LiveLibrary findLibraryByHeadend(String headendId) {
        for(Map.Entry<String, LiveLibrary> lib : librariesByRoom.entrySet()) {
            if (lib.getValue().getId().equalsIgnoreCase(headendId))
                return lib.getValue();
        }
        return null;
    }

    public static synchronized LiveLibrary getLibraryForRoom(String roomId) {
        return librariesByRoom.get(roomId);
    }

    @Deprecated
    public static LiveLibrary getCurrentLibrary() {
        return currentLibrary;
    }

    /**
     * Builds a multi-line text listing each room's name, ids, library ids and control id, plus the
     * location of each library found in librariesByRoom. Returns an empty string when there is no
     * user, and also when the user has no rooms.
     */
    public static String describeRooms() {
        if (currentUser == null) return "";
        StringBuilder builder = new StringBuilder();
        ContentRoom[] rooms = currentUser.getRooms();
        if (rooms != null && rooms.length > 0) {
            for (ContentRoom r : rooms) {
                builder.append("\n\n**********************Content Room ID: ").append(r.getId()).append("**********************");
                builder.append("\nRoom Name: ").append(r.getName());
                builder.append("\nRoom intid :").append(r.getIntid());
                builder.append("\nProvider ID: ").append(TextUtils.join(",", r.getLibraries()));
                builder.append("\nControl Room Id: ").append(r.getControlId());
                for (String headendId : r.getLibraries()) {
                    LiveLibrary libz = findLibraryByHeadend(headendId);
                    builder.append("\nservice provider headendid: ").append(headendId);
                    if (libz != null) {
                        builder.append("\nzipcode: ").append(libz.getLocation());
                    }
                }
            }
        }
        return builder.toString();
    }

    public static Map<String, String> getAliasMap() {
        // Returns null when there is no current library or lineup. Each library's map is built
        // once and then served from aliasCache until clearAliasCache removes it.
        if (currentLibrary == null || currentLibrary.getLineup() == null) return null;

        if (aliasCache.containsKey(currentLibrary.getId()))
            return aliasCache.get(currentLibrary.getId());

        Map<String, String> aliases = new HashMap<>();
        for(Channel channel : currentLibrary.getLineup()) {
            // Each channel number maps to its alias when they differ, and otherwise to itself:
            // number 7 with alias 107 gives 7 to 107, and 9 with alias 9 gives 9 to 9. getAlias
            // must not return null.
            if (!channel.getAlias().equals(channel.getChannelNumber()))
                aliases.put(channel.getChannelNumber(), channel.getAlias());
            else
                aliases.put(channel.getChannelNumber(), channel.getChannelNumber());
        }
        aliasCache.put(currentLibrary.getId(), aliases);
        return aliasCache.get(currentLibrary.getId());
    }

    /**
     * aliasCache is keyed by library id; LineupSaveCallback passes the library id here even though
     * the parameter is named roomId.
     */
    static void clearAliasCache(String roomId) {
        if (aliasCache.containsKey(roomId))
            aliasCache.remove(roomId);

    }

    public static User getUser() {
        return currentUser;
    }

    public static void setUser(User u) {
        // The user is set first, then its id is stored under userid in the default shared
        // preferences. Any exception there, including one from a null user, is swallowed, and the
        // user stays set.
        currentUser = u;
        try {
            PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putString("userid", currentUser.getId()).apply();
        } catch (Exception e) {
        }
    }

    public static String getSavedUserId() {
        // Uses the id saved in shared preferences first. If that is missing or cannot be read, it
        // returns the current user's id, or null when there is no user.
        String userId = null;
        try {
            userId = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getString("userid", null);
        } catch (Exception e) {
        }
        if (userId == null && currentUser != null)
            return currentUser.getId();
        return userId;
    }

    public static void addDeviceEntry(String deviceId, String irCode, String roomId, String srcId) {
        // Creates the set on first use. Records carry -1 and 1 in fixed positions, and remove and
        // contains build a probe record with the same values and a null source id, so whether they
        // match is decided by LocalReminderRecord equality.
        if (deviceEntries == null)
            deviceEntries = new HashSet<>();
        deviceEntries.add(new LocalReminderRecord(-1, deviceId, irCode, srcId, roomId, 1));
    }

    public static void removeDeviceEntry(String deviceId, String irCode, String roomId) {
        if (deviceEntries != null)
            deviceEntries.remove(new LocalReminderRecord(-1, deviceId, irCode, null, roomId, 1));
    }

    public static boolean containsDeviceEntry(String deviceId, String irCode, String roomId) {
        if (deviceEntries != null) {
            return deviceEntries.contains(new LocalReminderRecord(-1, deviceId, irCode, null, roomId, 1));
        } else
            return false;
    }

    public static Set<LocalReminderRecord> getDeviceEntries() {
        return deviceEntries;
    }

    public static void setDeviceEntries(Set<LocalReminderRecord> entries) {
        deviceEntries = entries;
    }

    public static int nextRoomId() {
        // Returns one more than the highest intid, and never less than 1: intids 3 and 1 give 4,
        // and no user or no rooms gives 1.
        int max = 1;
        if (currentUser != null) {
            ContentRoom[] rooms = currentUser.getRooms();
            if (rooms != null) {
                for (ContentRoom room: rooms) {
                    if (room.getIntid() >= max)
                        max = room.getIntid() + 1;
                }
            }
        }

        return max;
    }

    public static ContentRoom findRoom(String roomId) {
        // Unlike getCurrentRoom, skips null entries in the rooms array. Returns null when nothing
        // matches or there is no user.
        if (currentUser != null) {
            ContentRoom[] rooms = currentUser.getRooms();
            if (rooms != null) {
                for (ContentRoom room: rooms) {
                    if (room != null && room.getId().equals(roomId))
                        return room;
                }
            }
        }
        return null;
    }
}
