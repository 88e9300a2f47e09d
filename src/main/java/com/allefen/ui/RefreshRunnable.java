package com.allefen.ui;

class RefreshRunnable implements Runnable {

    final RefreshTask task;

    RefreshRunnable(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Marks refreshArgs as a refresh before reusing them for loadData.
        this.task.guide.refreshArgs.putBoolean("refresh", true);
        this.task.guide.loadData(this.task.guide.refreshArgs);
    }

}
