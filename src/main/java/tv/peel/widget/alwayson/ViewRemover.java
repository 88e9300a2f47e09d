/*
 * Removes the dismiss view from the window manager on the thread it is run on, but only when the
 * manager and view exist and the view still has a window token. It then clears dismissView and
 * dismissIcon.
 */
package tv.peel.widget.alwayson;

import com.allefen.util.Logger2;

final class ViewRemover implements Runnable {

    @Override public void run() {
        Logger2.debug(AlwaysOnWidget.TAG, "###Widget attempting to delete X");
        Logger2.debug(AlwaysOnWidget.TAG, "###Widget curr values" + AlwaysOnWidget.windowManager + " layout " + AlwaysOnWidget.dismissView
                + " token " + (AlwaysOnWidget.dismissView != null ? AlwaysOnWidget.dismissView.getWindowToken() : null));
        if (AlwaysOnWidget.windowManager != null && AlwaysOnWidget.dismissView != null && AlwaysOnWidget.dismissView.getWindowToken() != null) {
            Logger2.debug(AlwaysOnWidget.TAG, "###Widget removing view X");
            AlwaysOnWidget.windowManager.removeView(AlwaysOnWidget.dismissView);
            // Clearing both fields means later runs find nothing to remove.
            AlwaysOnWidget.dismissView = null;
            AlwaysOnWidget.dismissIcon = null;
        }
    }
}
