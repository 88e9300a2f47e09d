package com.allefen.ui;

/**
 * Lets TileAdapter.unhighlight() be posted as a Runnable instead of being called directly.
 */
class UnhighlightRunnable implements Runnable {
    
    final TileAdapter owner;
    
    UnhighlightRunnable(TileAdapter tileAdapter) {
        this.owner = tileAdapter;
    }
    
    @Override
    public void run() {
        this.owner.unhighlight();
    }
}
