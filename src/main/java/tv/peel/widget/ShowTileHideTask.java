/*
 * Posted to the main thread to hide the show tile's overlay; relies on inflate having set
 * overlayCover.
 */
package tv.peel.widget;

import android.view.View;

class ShowTileHideTask implements Runnable {

    final ShowTileRenderer renderer;

    ShowTileHideTask(final ShowTileRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.overlayCover.setVisibility(View.GONE);
    }
}
