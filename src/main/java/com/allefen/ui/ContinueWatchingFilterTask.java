/*
 * Turns a list of continue-watching entries into airings for the fragment's selected group and
 * reports the outcome through the callback. Entries from the two YouTube ribbons are dropped when
 * a social helper exists and the user is not logged in. The entries that remain raise the
 * fragment's cwCount and replace the group's airings. An empty input or an empty result instead
 * yields a placeholder group with id "ContinueWatching" and success false.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

class ContinueWatchingFilterTask implements Runnable {
    final ContinueWatchingFragment owner;
    final List programs;
    final AsyncCallback callback;
    ContinueWatchingFilterTask(ContinueWatchingFragment owner, List programs, AsyncCallback callback) {
        this.owner = owner;
        this.programs = programs;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
            List airings;
            // The size checks and indexed reads happen while holding the list's own monitor, so
            // they see one consistent list with respect to any code that locks the same object.
            synchronized (this.programs) {
                if (this.programs != null && this.programs.size() > 0) {
                    Logger2.debug(ContinueWatchingFragment.TAG, "#### CW filtered data size " + this.programs.size());
                    airings = new ArrayList();
                    for (int p = 0; p < this.programs.size(); p++) {
                        // An entry is kept when there is no social helper, when its ribbon id is
                        // neither "YouTubeHistory" nor "YouTubeRecommended" (case ignored), or
                        // when the user is logged in. For example, a "YouTubeHistory" entry is
                        // skipped when a helper exists and its isLoggedIn returns false.
                        if (this.owner.socialHelper == null || !("YouTubeHistory".equalsIgnoreCase(((CWStreamingVideoProgram) this.programs.get(p)).getRibbonId()) || "YouTubeRecommended".equalsIgnoreCase(((CWStreamingVideoProgram) this.programs.get(p)).getRibbonId())) || this.owner.socialHelper.isLoggedIn()) {
                            airings.add(new ProgramAiring(null, null, ((CWStreamingVideoProgram) this.programs.get(p)).getProgramDetails()));
                        }
                    }
                    if (airings.size() > 0) {
                        ContinueWatchingFragment continueWatchingFragment = this.owner;
                        // cwCount accumulates rather than resetting, so each run adds its kept
                        // count to the running total.
                        continueWatchingFragment.cwCount = continueWatchingFragment.cwCount + airings.size();
                        this.owner.selectedGroup.setProgramAirings(airings);
                        if (this.callback != null) {
                            this.callback.complete(true, this.owner.selectedGroup, null);
                        }
                    } else {
                        ProgramGroup fillerPrograms = new ProgramGroup();
                        fillerPrograms.setId("ContinueWatching");
                        this.callback.complete(false, fillerPrograms, null);
                    }
                } else {
                    ProgramGroup fillerPrograms = new ProgramGroup();
                    fillerPrograms.setId("ContinueWatching");
                    this.callback.complete(false, fillerPrograms, null);
                }
            }       
    }
}
