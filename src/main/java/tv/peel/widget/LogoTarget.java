/*
 * Picasso target that puts a loaded channel logo into the renderer's channelLogoView and makes
 * that view visible.
 */
package tv.peel.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.allefen.util.Logger2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

class LogoTarget implements Target
{
    final ShowTileRenderer owner;

    LogoTarget(ShowTileRenderer renderer)
    {
        this.owner = renderer;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom)
    {
        Logger2.debug(ShowTileRenderer.TAG, " ### Rendering channel logo ");

        // When the renderer has no channelLogoView, the bitmap is dropped without error.
        if (owner.channelLogoView != null)
        {
            owner.channelLogoView.setVisibility(View.VISIBLE);
            owner.channelLogoView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable)
    {
        // Failure only logs and leaves the view as it was; onPrepareLoad also does nothing, so no
        // placeholder is shown.
        Logger2.debug(ShowTileRenderer.TAG, " ### Loading channel logo failed ");
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable)
    {

    }
}
