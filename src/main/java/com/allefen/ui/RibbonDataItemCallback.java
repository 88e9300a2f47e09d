/*
 * On success, places the returned group at its existing adapter index or at 0, stores it in
 * ProgramCache under "streaming" and gives the adapter the fragment's filteredPrograms. On failure
 * it posts a RibbonDataItemRemoveTask to the main thread.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class RibbonDataItemCallback extends AsyncCallback<ProgramGroup> {
    final ContinueWatchingReceiver owner;
    RibbonDataItemCallback(ContinueWatchingReceiver dataOwner) {
        this.owner = dataOwner;
    }

    @Override // com.allefen.util.AsyncCallback
    public void complete(boolean success, ProgramGroup ribbonGroup, String error) {
        if (success) {
            this.owner.fragment.pageIndex = this.owner.fragment.rowAdapter.indexOfGroup(ribbonGroup.getId());
            // -1 means the group is not in the adapter yet, so index 0 is used.
            if (this.owner.fragment.pageIndex == -1) {
                this.owner.fragment.pageIndex = 0;
            }
            Logger2.debug(ContinueWatchingFragment.TAG, "### inside addRibbonDataItem " + this.owner.fragment.pageIndex);
            ProgramCache.getInstance().updateGroup("streaming", ribbonGroup);
            this.owner.fragment.rowAdapter.addRibbon(this.owner.fragment.pageIndex, ribbonGroup);
            this.owner.fragment.rowAdapter.setStreamingPrograms(this.owner.fragment.filteredPrograms);
            return;
        }
        ThreadManager.postMain(ContinueWatchingFragment.TAG, "remove ribbon data item", new RibbonDataItemRemoveTask(this, ribbonGroup));
    }
}
