/*
 * Loads the program image URL with the shared Picasso instance into the tile's logoTarget, whose
 * callbacks set the image or a placeholder.
 */
package tv.peel.widget;

import android.content.Context;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class ShowTileImageLoadTask implements Runnable {

    final ShowTileRenderer tile;
    final String imageUrl;

    ShowTileImageLoadTask(final ShowTileRenderer tile, final String imageUrl) {
        this.tile = tile;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        ImageLoader.getPicasso(Settings2.<Context>get(AppSettings.APP_CONTEXT))
                .load(imageUrl)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(tile.logoTarget);
    }
}
