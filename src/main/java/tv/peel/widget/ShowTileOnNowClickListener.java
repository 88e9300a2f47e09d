/*
 * Tapping the on-now label vibrates the device with the label's context, then calls onAction with
 * 143, the tile's own id.
 */
package tv.peel.widget;

import android.view.View;

import com.allefen.util.DeviceUtils;

class ShowTileOnNowClickListener implements View.OnClickListener {
    final ShowTileRenderer renderer;

    ShowTileOnNowClickListener(ShowTileRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
        DeviceUtils.vibrate(renderer.onNowView.getContext());
        renderer.onAction(143);
    }
}
