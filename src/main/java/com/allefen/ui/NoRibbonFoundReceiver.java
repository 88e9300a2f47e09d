/*
 * Listens for the "no_ribbon_found" broadcast and drops the matching saved continue-watching
 * entry. It loads the stored list and removes the first entry whose ribbon id equals the intent's
 * "ribbonId" extra, ignoring case. It then writes the list back through the store with a
 * ContinueWatchingReloadCallback, which rebuilds the ribbon after the write.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.ui.listing.ContinueWatchingStore;
import com.allefen.ui.model.CWStreamingVideoProgram;

import java.util.Iterator;
import java.util.List;

class NoRibbonFoundReceiver extends BroadcastReceiver {
        final ContinueWatchingFragment owner;

        NoRibbonFoundReceiver(ContinueWatchingFragment owner) {
            this.owner = owner;
        }

        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equalsIgnoreCase("no_ribbon_found")) {
                String ribbonId = intent.getExtras().getString("ribbonId");
                List<CWStreamingVideoProgram> mSavedProgramDetails = ContinueWatchingStore.loadVideos();
                if (mSavedProgramDetails != null) {
                    Iterator<CWStreamingVideoProgram> prog = mSavedProgramDetails.iterator();
                    while (true) {
                        if (!prog.hasNext()) {
                            break;
                        }
                        CWStreamingVideoProgram cwStreamingVideoProgram = prog.next();
                        if (cwStreamingVideoProgram != null && ribbonId.equalsIgnoreCase(cwStreamingVideoProgram.getRibbonId())) {
                            // Only the first match is removed, and later entries with the same
                            // ribbon id stay in the list. Removing through the iterator avoids a
                            // ConcurrentModificationException during the loop.
                            prog.remove();
                            break;
                        }
                    }
                    ContinueWatchingStore.updateVideos(mSavedProgramDetails, new ContinueWatchingReloadCallback(this));
                }
            }
        }
    }
