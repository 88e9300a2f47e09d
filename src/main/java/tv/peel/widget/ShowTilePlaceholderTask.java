/*
 * Used when the program image URL is invalid. It shows the program's placeholder as the logo
 * background and hides the overlay. It then calls onTimerCancelled, which posts one more hide of
 * the overlay.
 */
package tv.peel.widget;

import android.view.View;

import com.allefen.util.DeviceUtils;

class ShowTilePlaceholderTask implements Runnable {

    final ShowTileRenderer renderer;

    ShowTilePlaceholderTask(final ShowTileRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        // Expects airing to be non-null; onAiringUpdated checks that before posting this task.
        int res = DeviceUtils.getPlaceholderResource(renderer.airing.getProgram());
        // The drawable is cleared so the background placeholder is visible.
        renderer.logoView.setImageDrawable(null);
        renderer.logoView.setBackgroundResource(res);
        renderer.overlayCover.setVisibility(View.GONE);
        renderer.onTimerCancelled();
    }
}
