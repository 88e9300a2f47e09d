/*
 * Main-thread step that removes a failed continue-watching group from the adapter, using the
 * fragment's pageIndex together with the group id.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;

class RibbonDataItemRemoveTask implements Runnable {
    final RibbonDataItemCallback callback;
    final ProgramGroup group;
    RibbonDataItemRemoveTask(RibbonDataItemCallback itemCallback, ProgramGroup programGroup) {
        this.callback = itemCallback;
        this.group = programGroup;
    }

    @Override // java.lang.Runnable
    public void run() {
        // pageIndex is read when the task runs, not when it was posted.
        this.callback.owner.fragment.rowAdapter.removeRibbon(this.callback.owner.fragment.pageIndex, this.group.getId());
    }
}
