package tv.peel.widget.alwayson;

import com.allefen.util.Logger2;

/**
 * Takes the always-on windows (helper, dismiss target, handle and panel) off the screen and tells
 * the callbacks.
 */
final class DestroyLogRunnable implements Runnable {

    @Override
    public void run() {
        Logger2.debug(AlwaysOnWidget.TAG, "###Widget destroying always on views");
        AlwaysOnWidget.hideHelper();
        AlwaysOnWidget.removeDismissIcon();
        AlwaysOnWidget.removeViews();
        if (AlwaysOnWidget.callbacks != null) {
            AlwaysOnWidget.callbacks.onAlwaysOnWidgetRemoved();
        }
    }
}
