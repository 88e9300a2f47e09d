/*
 * Repeats a held button's command every 400 ms by rescheduling itself on the shared
 * WidgetUpdater.timer while lastCommand is set. Once onButtonTouch clears it, the timer is
 * cancelled and purged, and an AC update broadcast is sent if the held command was MODE.
 */
package tv.peel.widget;

import java.util.TimerTask;

class PlayPauseTimerTask extends TimerTask {

    int code;

    public PlayPauseTimerTask(int code) {
        this.code = code;
    }

    public void run() {
        if (WidgetUpdater.lastCommand != null) {
            WidgetUpdater.sendButtonCommand(WidgetUpdater.lastCommand, -1, code);
            WidgetUpdater.timer.schedule(new PlayPauseTimerTask(code), 400);
        } else {
            WidgetUpdater.timer.cancel();
            WidgetUpdater.timer.purge();
            if (WidgetUpdater.lastCommandIsMode) {
                WidgetUpdater.sendAcUpdate(WidgetUpdater.lastCommand);
            }
        }
    }
}
