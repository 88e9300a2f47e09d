/*
 * Reloads a channel logo from its URL through the app's Picasso instance into the renderer's
 * channelLogoTarget. MemoryPolicy.NO_CACHE means the memory cache is neither read nor written.
 * Picasso's into must be called on the main thread.
 */
package tv.peel.widget;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class LogoReloadTask implements Runnable
{
    final ShowTileRenderer owner;
    final String logoUrl;

    LogoReloadTask(ShowTileRenderer renderer, String imageUrl)
    {
        owner = renderer;
        logoUrl = imageUrl;
    }

    @Override
    public void run()
    {
        ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT)).load(logoUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(owner.channelLogoTarget);
    }
}
