/*
 * Tapping the program image calls onUpdate, which reports tune-in and shows the title overlay.
 */
package tv.peel.widget;

import android.view.View;

class ShowTileLogoClickListener implements View.OnClickListener {
    final ShowTileRenderer renderer;

    ShowTileLogoClickListener(ShowTileRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
        renderer.onUpdate();
    }
}
