/*
 * Loads a channel logo from the given URL into the widget's channelLogoTarget, skipping the memory
 * cache lookup so the image is fetched again.
 */
package tv.peel.widget;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class ChannelImageLoadTask implements Runnable {

    final NotificationWidget widget;
    final String imageUrl;

    ChannelImageLoadTask(NotificationWidget widget, String imageUrl) {
        this.widget = widget;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT)).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(widget.channelLogoTarget);
    }
}
