/*
 * Process-wide singleton cache of program groups, split by a category string such as "onnow". For
 * each category it keeps four structures that are created together on the first putGroup: groups
 * by id, non-on-demand groups by insertion position, the last loaded page offset per group, and
 * dismissed group ids. Paging code adds airings and offsets through appendAirings, which notifies
 * the one registered AiringsListener. clearType drops all four structures for a category at once.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.client.AutoPlayUrls;
import com.allefen.epg.model.client.ProgramDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProgramCache {

    private static final ProgramCache instance = new ProgramCache();

    // Map keyed on category; each value is a map of Program Group keyed on ID
    private final Map<String, Map<String, ProgramGroup>> groupsById = new ConcurrentHashMap<>();
    // Map keyed on category; each value is a map of Program Group keyed on insertion position
    private final Map<String, Map<Integer, ProgramGroup>> groupsByPosition = new ConcurrentHashMap<>();
    // Map keyed on category; each value is a map of program offsets keyed on group ID.
    private final Map<String, Map<String, Integer>> pageOffsets = new ConcurrentHashMap<>();
    // Map keyed on category; each value is a list of dismissed group IDs.
    private final Map<String, List<String>> dismissedIds = new ConcurrentHashMap<>();

    private AiringsListener listener;

    public static ProgramCache getInstance() {
        return instance;
    }

    public void setListener(AiringsListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void putGroup(String type, ProgramGroup group, boolean isOnDemand){
        // All four maps are created together, so a category present in groupsById also has its
        // offset and dismissal maps.
        if(!groupsById.keySet().contains(type)){
            groupsById.put(type, new ConcurrentHashMap<>());
            groupsByPosition.put(type, new ConcurrentHashMap<Integer, ProgramGroup>());
            pageOffsets.put(type, new ConcurrentHashMap<String, Integer>());
            dismissedIds.put(type, new ArrayList<String>());
        }

        groupsById.get(type).put(group.getId(), group);
        // Positions are assigned as the current map size, so groups added to an empty category get
        // 0, 1, 2 in order. A group already present (by equals) keeps its old position, and
        // on-demand groups get none.
        if(!isOnDemand && !groupsByPosition.get(type).values().contains(group)) {
            groupsByPosition.get(type).put(groupsByPosition.get(type).values().size(), group);
        }
        // Putting a group, new or repeated, resets its stored offset to 0, which getPageOffset
        // reports as next page 1.
        pageOffsets.get(type).put(group.getId(), 0);
    }

    public int getGroupCount(String type) {
        return groupsById.get(type) == null ? 0 : groupsById.get(type).size();
    }

    /**
     * Append airings to a group in the cache; updates the listener (if provided).
     * @param type Group type.
     * @param id Group ID.
     * @param airings List of airings to append.
     * @param pageOffset Current page offset.
     * @return Number of airings passed in.
     */
    public int appendAirings(String type, String id, List<ProgramAiring> airings, int pageOffset) {
        // The category must already exist, since groupsById.get(type) is dereferenced without a
        // check. airings must be non-null, because its size is returned.
        ProgramGroup group = groupsById.get(type).get(id);
        if (group != null) {
            List<ProgramAiring> existing = group.getProgramAirings();
            // If the cached group has no airings list, the new airings are dropped, yet the offset
            // is still recorded and the listener still notified.
            if(existing != null) {
                existing.addAll(airings);
            }
            pageOffsets.get(type).put(id, pageOffset);

            if (listener != null) {
                listener.onAiringsUpdated(id);
            }
        }
        // The count comes from the input list even when no group matched and nothing was appended.
        return airings.size();
    }

    public ProgramGroup getGroup(String type, String id) {
        return groupsById.get(type) == null  ? null : groupsById.get(type).get(id);
    }

    public void dismissGroup(String type, String id) {
        // Unknown categories are ignored, and an id is stored once however often it is dismissed.
        if (dismissedIds.get(type) != null && !dismissedIds.get(type).contains(id)) {
            dismissedIds.get(type).add(id);
        }
    }

    public boolean isNotDismissed(String type, String id) {
        // An unknown category counts as dismissed, so this returns false.
        return dismissedIds.get(type) != null && !dismissedIds.get(type).contains(id);
    }

    public int getPageOffset(String type, String id) {
        // Returns -1 when the category is unknown or the group is dismissed, the stored offset
        // plus 1 when one is stored, and 0 otherwise. For example, after putGroup (offset 0) it
        // returns 1; after appendAirings with pageOffset 3 it returns 4.
        return (dismissedIds.get(type) == null || dismissedIds.get(type).contains(id))
                ? -1 : (pageOffsets.get(type).keySet().contains(id) ? pageOffsets.get(type).get(id) + 1 : 0);
    }

    public List<ProgramAiring> getAirings(String type, String id) {
        if (groupsById.get(type) == null) return null;
        ProgramGroup group = groupsById.get(type).get(id);
        if (group == null) return null;
        return group.getProgramAirings();
    }

    public void clearType(String type){
        groupsById.remove(type);
        pageOffsets.remove(type);
        dismissedIds.remove(type);
        groupsByPosition.remove(type);
    }

    public void removeGroupState(String type, ProgramGroup group){
        pageOffsets.get(type).remove(group.getId());
        dismissedIds.get(type).remove(group.getId());
        pageOffsets.get(type).remove(group.getId());
    }

    public void removeGroup(String type, String id){
        // Only the id-keyed entry, the dismissal and the offset are dropped; the group keeps any
        // slot it had in groupsByPosition.
        if (groupsById.get(type) == null) return;
        groupsById.get(type).remove(id);
        dismissedIds.get(type).remove(id);
        pageOffsets.get(type).remove(id);
    }

    public void clearAll() {
        // Only these three categories are cleared; any other category stays cached.
        clearType("streaming");
        clearType("onnow");
        clearType("onlater");
    }

    public void updateGroup(String type, ProgramGroup group) {
        Map<String, ProgramGroup> groups = groupsById.get(type);
        // The category must exist. The cached group takes the incoming group's airings list, and a
        // group that is not cached is ignored.
        ProgramGroup cachedGroup = groups.get(group.getId());
        if (cachedGroup != null) {
            cachedGroup.setProgramAirings(group.getProgramAirings());
        }
    }

    public void setAutoPlayUrls(String type, String groupId, int airingIndex, AutoPlayUrls autoPlayUrls) {
        Map<String, ProgramGroup> groups = groupsById.get(type);
        ProgramGroup programGroup;
        if (groups != null && (programGroup = groups.get(groupId)) != null) {
            List<ProgramAiring> airings = programGroup.getProgramAirings();
            ProgramAiring airingToUpdate;
            // An out-of-range index, a null airing or an airing without a program leaves the list
            // unchanged.
            if (airings != null && airings.size() > airingIndex
                    && (airingToUpdate = airings.get(airingIndex)) != null
                    && airingToUpdate.getProgram() != null) {
                ProgramDetails programToUpdate = airingToUpdate.getProgram();
                // The details are rebuilt field by field with only the auto-play URLs changed, and
                // a new airing with the same id and schedule wraps them at the same index.
                ProgramDetails updatedProgram = new ProgramDetails(
                    programToUpdate.getId(),
                    programToUpdate.getParentId(),
                    programToUpdate.getTitle(),
                    programToUpdate.getFullTitle(),
                    programToUpdate.getProgramType(),
                    programToUpdate.getDescription(),
                    programToUpdate.getImage(),
                    programToUpdate.getGenres(),
                    programToUpdate.getEpisodeNumber(),
                    programToUpdate.getImageResolutions(),
                    programToUpdate.getSeason(),
                    programToUpdate.getDeepLink(),
                    programToUpdate.getTeams(),
                    autoPlayUrls,
                    programToUpdate.getDuration()
                );
                ProgramAiring updatedAiring = new ProgramAiring(airingToUpdate.getId(), airingToUpdate.getSchedule(), updatedProgram);
                airings.remove(airingIndex);
                airings.add(airingIndex, updatedAiring);
            }
        }
    }

    public ProgramGroup getGroupAt(String type, int position) {
        Map<Integer, ProgramGroup> groups = groupsByPosition.get(type);
        return groups != null ? groups.get(position) : null;
    }

    /**
     * Returns the live internal map, not a copy, or null for an unknown category.
     */
    public Map<Integer, ProgramGroup> getGroupsByPosition(String type) {
        return groupsByPosition.get(type);
    }
}
