/*
 * When run, only calls AppNavigator.reloadOnContentLoaded; the held application reference isn't
 * read.
 */
package tv.peel.app;

import com.allefen.navigation.AppNavigator;

class ShutdownRunnable implements Runnable {
    final BaseApplication app;

    ShutdownRunnable(BaseApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        AppNavigator.reloadOnContentLoaded();
    }
}
