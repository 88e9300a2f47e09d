/*
 * Picasso target for the show tile's program image. On success the bitmap goes into logoView. On
 * failure a placeholder background chosen from the airing's program replaces it. Either way,
 * onRefresh then loads the channel logo.
 */
package tv.peel.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class ShowTileBitmapTarget implements Target {

    final ShowTileRenderer renderer;

    ShowTileBitmapTarget(ShowTileRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

        Logger2.debug(ShowTileRenderer.logTag, " ### Program image for show tile loaded successfully ");

        // logoView is set only by inflate, so a load finishing before inflate draws and refreshes
        // nothing.
        if (renderer.logoView != null) {
            renderer.logoView.setImageBitmap(bitmap);
            renderer.onRefresh();
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        Logger2.debug(ShowTileRenderer.logTag, " ### Failed to load Program image for show tile");

        // The placeholder depends on the airing's program, so a missing airing skips it.
        if (renderer.logoView != null && renderer.airing != null) {
            int res = DeviceUtils.getPlaceholderResource(renderer.airing.getProgram());
            // Clearing the drawable lets the placeholder background show through.
            renderer.logoView.setImageDrawable(null);
            renderer.logoView.setBackgroundResource(res);
            renderer.onRefresh();
        }
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
