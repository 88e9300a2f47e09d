/*
 * Loads the program image from the given URL into the widget's imageTarget, skipping the memory
 * cache lookup so the image is fetched again.
 */
package tv.peel.widget;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.cache.ImageLoader;
import com.squareup.picasso.MemoryPolicy;

class ProgramImageLoadTask implements Runnable {

    final NotificationWidget widget;
    final String imageUrl;

    ProgramImageLoadTask(NotificationWidget widget, String imageUrl) {
        this.widget = widget;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        ImageLoader.getPicasso(Settings2.get(AppSettings.APP_CONTEXT)).load(imageUrl).memoryPolicy(MemoryPolicy.NO_CACHE).into(widget.imageTarget);
    }
}
