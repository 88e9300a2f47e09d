/*
 * Loads the current cast item's image from its URL into the widget's cast image target on the
 * thread this task runs on. The target then updates the tile.
 */
package tv.peel.widget;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class CastVideoImageTask implements Runnable {

    final NotificationWidget widget;

    CastVideoImageTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        String imageUrl = CastHelper.getCurrentCastItemImageUri(widget.context);
        Logger2.debug(NotificationWidget.TAG, "### cast video image url is set to " + imageUrl);
        // MemoryPolicy.NO_CACHE skips the memory cache lookup, so the image is fetched again
        // rather than served from memory, and the result is delivered to castImageTarget.
        ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT)).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(widget.castImageTarget);
    }
}
