/*
 * Redraws the renderer's cast video tile, title and buttons, then reschedules, so each run sets up
 * the next refresh.
 */
package tv.peel.widget;

class RenderRefreshTask implements Runnable {

    final NotificationWidget renderer;

    RenderRefreshTask(final NotificationWidget renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        renderer.setCastVideoTile();
        renderer.setCastVideoTitle();
        renderer.updateCastButtons();
        renderer.rescheduleRefresh();
    }
}
