/*
 * Runnable holding a launch URL and an app item. Its run method posts to the URL with a null
 * second argument and reports through a callback that reads the app back from this task.
 */
package com.allefen.ui;

import com.allefen.ui.model.RokuAppItem;
import com.allefen.util.cache.CloudHttp;

class RokuLaunchTask implements Runnable {
    final ChannelTileHolder holder;
    final String url;
    final RokuAppItem app;

    RokuLaunchTask(ChannelTileHolder holder, String url, RokuAppItem app) {
        this.holder = holder;
        this.url = url;
        this.app = app;
    }

    @Override
    public void run() {
        CloudHttp.post(url, null, new RokuLaunchCallback(this));
    }
}
