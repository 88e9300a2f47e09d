/*
 * Fetches program details for channel rows startIndex to endIndex of ProgramGuideAdapter. Rows are
 * grouped by program id so each program is requested once, and each response goes to a
 * ProgramDetailsCallback, which caches the details and redraws every row in its group.
 */
package com.allefen.ui;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads program details for the channels in a row range and notifies the adapter as they arrive.
 */
class ProgramDetailsLoader implements Runnable {
    final ProgramGuideAdapter owner;
    final int startIndex;
    final int endIndex;

    ProgramDetailsLoader(ProgramGuideAdapter owner, int startI, int endI) {
        this.owner = owner;
        this.startIndex = startI;
        this.endIndex = endI;
    }

    @Override
    public void run() {
        // Without schedules there is nothing to look up.
        if (owner.schedulesByChannel == null) {
            Logger2.error(ProgramGuideAdapter.logTag, "providerScheduleMap is null in load Program details");
            return;
        }
        // group channel indexes by program id, skipping programs whose details are already loaded
        Map<String, List<Integer>> requestedProgramIds = new HashMap<>();
        // The range is inclusive at both ends and cut at the channel count: rows 10 to 20 of 15
        // channels load rows 10 to 14.
        for (int i = startIndex; i < owner.channels.size() && i <= endIndex; i++) {
            List<ProviderSchedule> channelSchedule = owner.schedulesByChannel.get(owner.channels.get(i).getSourceId());
            // A row is marked as requested only when it has schedules, so rows without schedules
            // are looked at again on later runs.
            if (!owner.requestedProgramIds.contains(i)
                    && channelSchedule != null && channelSchedule.size() > 0) {
                owner.requestedProgramIds.add(i);
                for (ProviderSchedule s : channelSchedule) {
                    // Programs already in the cache are skipped; the rest are mapped to the rows
                    // that air them, each row at most once.
                    if (owner.programDetailsById == null || !owner.programDetailsById.containsKey(s
                            .getProgramId())) {
                        List<Integer> programIndexes = requestedProgramIds.get(s.getProgramId());
                        if (programIndexes == null) {
                            programIndexes = new ArrayList<>();
                            requestedProgramIds.put(s.getProgramId(), programIndexes);
                        }
                        if (!programIndexes.contains(i)) {
                            programIndexes.add(i);
                        }
                    }
                }
            }
        }
        // If rows 3 and 5 both air the same program, one asynchronous request is made and its
        // response redraws both rows.
        if (requestedProgramIds.size() > 0) {
            for (String programId : requestedProgramIds.keySet()) {
                PeelCloud.getProgramInfoResourceClient().getProgramDetail(programId)
                        .enqueue(new ProgramDetailsCallback(this, programId, requestedProgramIds));
            }
        }
    }


}
