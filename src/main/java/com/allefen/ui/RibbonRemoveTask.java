/*
 * Main-thread step that removes the continue-watching group from the adapter after a failed
 * rebuild, at the fragment's current pageIndex and by group id.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramGroup;

class RibbonRemoveTask implements Runnable {
        final RibbonAddCallback callback;
        final ProgramGroup group;
        RibbonRemoveTask(RibbonAddCallback addCallback, ProgramGroup programGroup) {
            this.callback = addCallback;
            this.group = programGroup;
        }

        @Override // java.lang.Runnable
        public void run() {
            this.callback.callback.receiver.owner.rowAdapter.removeRibbon(this.callback.callback.receiver.owner.pageIndex, this.group.getId());
        }
    }
