package com.allefen.ui;

class ItemChangedNotifier2 implements Runnable {
    final ProgramDetailCallback2 parent;

    ItemChangedNotifier2(ProgramDetailCallback2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The tile is rebound by the position captured when the request started.
        parent.adapter.notifyItemChanged(parent.position);
    }
}
