package com.allefen.ui;

class RefreshRunnable implements Runnable {

    final RefreshTask task;

    RefreshRunnable(RefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Marks the arguments as a refresh before reusing them for setArgs.
        this.task.guide.arguments.putBoolean("refresh", true);
        this.task.guide.setArgs(this.task.guide.arguments);
    }

}
