/*
 * Runs on the main thread when a ribbon response held no ribbons: it clears the adapter's loading
 * state and refreshes the last row.
 */
package com.allefen.ui;

class NotifyItemChangedTask implements Runnable {
    final RibbonResponseTask task;
    NotifyItemChangedTask(RibbonResponseTask responseTask) {
        this.task = responseTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.task.holder.fragment.rowAdapter.setLoading(false);
        // With a footer row, the last index (getItemCount() - 1) is redrawn. Without one, the
        // position equal to getItemCount() is reported as removed.
        if (this.task.holder.fragment.rowAdapter.hasFooterRow) {
            this.task.holder.fragment.rowAdapter.notifyItemChanged(this.task.holder.fragment.rowAdapter.getItemCount() - 1);
        } else {
            this.task.holder.fragment.rowAdapter.notifyItemRemoved(this.task.holder.fragment.rowAdapter.getItemCount());
        }
    }
}
