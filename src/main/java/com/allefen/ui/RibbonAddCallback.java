/*
 * Receives the rebuilt continue-watching group after a reload triggered by the no-ribbon
 * broadcast. On success it inserts the group at the index it already had in the adapter, or at 0
 * if it was absent, and gives the adapter the saved video list. On failure it posts a
 * RibbonRemoveTask to the main thread to drop the group.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

class RibbonAddCallback extends AsyncCallback<ProgramGroup> {
        final ContinueWatchingReloadCallback callback;
        final List cwList;

        RibbonAddCallback(ContinueWatchingReloadCallback reloadCallback, List list) {
            this.callback = reloadCallback;
            this.cwList = list;
        }

        @Override // com.allefen.util.AsyncCallback
        public void complete(boolean success, ProgramGroup programGroup, String error) {
            if (success) {
                this.callback.receiver.owner.pageIndex = this.callback.receiver.owner.rowAdapter.indexOfGroup(programGroup.getId());
                // indexOfGroup gives -1 for a group not in the adapter, and falling back to 0 puts
                // the ribbon first.
                if (this.callback.receiver.owner.pageIndex == -1) {
                    this.callback.receiver.owner.pageIndex = 0;
                }
                Logger2.debug(ContinueWatchingFragment.TAG, "### inside addRibbonDataItem " + this.callback.receiver.owner.pageIndex);
                this.callback.receiver.owner.rowAdapter.addRibbon(this.callback.receiver.owner.pageIndex, programGroup);
                this.callback.receiver.owner.rowAdapter.setStreamingPrograms(this.cwList);
                return;
            }
            ThreadManager.postMain(ContinueWatchingFragment.TAG, "remove ribbon data item", new RibbonRemoveTask(this, programGroup));
        }
    }
