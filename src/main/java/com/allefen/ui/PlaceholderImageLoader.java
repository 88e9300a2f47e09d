/*
 * Main-thread task that fills a channel tile's image for its airing.
 */
package com.allefen.ui;

import android.webkit.URLUtil;

import com.allefen.content.model.ProgramAiring;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class PlaceholderImageLoader implements Runnable {
    final ChannelAdapter adapter;
    final ChannelTileHolder holder;
    final ProgramAiring airing;

    PlaceholderImageLoader(ChannelAdapter adapter, ChannelTileHolder holder, ProgramAiring airing) {
        this.adapter = adapter;
        this.holder = holder;
        this.airing = airing;
    }

    @Override
    public void run() {
        // The placeholder is set first, so a recycled tile does not keep its previous image while
        // artwork loads or when no valid URL exists.
        holder.channelImage.setImageResource(R.drawable.genre_placeholder);
        // Requests the program's matching image URL with the arguments 4, 3 and 540 and the server
        // environment's image base URL. Only a valid URL is loaded, skipping the memory cache, and
        // PlaceholderImageCallback then toggles the show name.
        String imageUrl = airing.getProgram().getMatchingImageUrl(4, 3, 540, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
        if (URLUtil.isValidUrl(imageUrl)) {
            ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT))
                    .load(imageUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .into(holder.channelImage, new PlaceholderImageCallback(this));
        }
    }
}
