package com.allefen.ui;

/**
 * Lets TileAdapter.unhighlight() be posted as a Runnable instead of being called directly.
 */
class RefreshRunnable2 implements Runnable {
    
    final TileAdapter owner;
    
    RefreshRunnable2(TileAdapter paramTileAdapter) {
        this.owner = paramTileAdapter;
    }
    
    @Override
    public void run() {
        this.owner.unhighlight();
    }
}
