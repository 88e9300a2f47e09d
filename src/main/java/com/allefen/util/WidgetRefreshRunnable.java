/*
 * Refreshes the widget notification through WidgetUpdater on whatever thread runs it.
 */
package com.allefen.util;

import tv.peel.widget.WidgetUpdater;

final class WidgetRefreshRunnable implements Runnable {

    @Override
    public void run() {
        WidgetUpdater.updateNotification();
    }
}
