/*
 * Moves and taps the floating always-on handle, using static state held in AlwaysOnWidget
 * (handleParams, windowManager, the dismiss view and flags). Every event goes first to the gesture
 * detector; when it reports a gesture, the touch toggles the notification instead of dragging.
 * Otherwise ACTION_DOWN records the starting finger and window positions, ACTION_MOVE shifts the
 * window by the total finger delta and shows or updates the dismiss target, and ACTION_UP either
 * disables the widget when released over that target or snaps the handle to a side and saves its
 * position. Moves rely on a preceding ACTION_DOWN having set the start fields.
 */
package tv.peel.widget.alwayson;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

final class DragTouchListener implements View.OnTouchListener {

    final GestureDetector gestureDetector;
    /**
     * Window position captured at ACTION_DOWN; every move adds the total finger delta to this
     * baseline.
     */
    int startWinX;
    int startWinY;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN, so deltas stay correct while the window
     * itself moves under the finger.
     */
    float touchDownRawX;
    float touchDownRawY;
    float lastX;
    float lastY;
    final DisplayMetrics displayMetrics;
    final SharedPreferences preferences;
    final Context context;

    DragTouchListener(Context context, GestureDetector gesture, DisplayMetrics displayMetrics, SharedPreferences preferences) {
        this.context = context;
        this.gestureDetector = gesture;
        this.displayMetrics = displayMetrics;
        this.preferences = preferences;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;
        // Both secure settings default to -1 when the key is absent, which the tap branches test
        // for explicitly.
        int allowPrivateNotif = Settings.Secure.getInt(context.getContentResolver(),
                "lock_screen_allow_private_notifications", -1);
        int showNotif = Settings.Secure.getInt(context.getContentResolver(),
                "lock_screen_show_notifications", -1);
        Logger2.debug(AlwaysOnWidget.TAG, "###Widget showing notification on locksreen " + allowPrivateNotif);
        Logger2.debug(AlwaysOnWidget.TAG, "###Widget showing notificationEnabled on locksreen " + showNotif);

        // Only events that the detector does not report as a gesture reach the drag switch below.
        if (gestureDetector.onTouchEvent(event)) {
            // a tap shows the notification when lock-screen notifications are allowed or both settings are missing
            if (!AlwaysOnWidget.notificationShown) {
                lastX = AlwaysOnWidget.handleParams.x;
                lastY = AlwaysOnWidget.handleParams.y;
                // With allow=1 and show=1, or with both settings missing (-1 and -1), the first
                // branch sends the analytics event; a mix such as allow=0 and show=1 takes the
                // else branch.
                if ((allowPrivateNotif > 0 && showNotif > 0)
                        || (allowPrivateNotif == -1 && showNotif == -1)) {
                    AlwaysOnWidget.showNotification();
                    new AnalyticsEvent().setContextId(143).setEventId(851).send();
                    DeviceUtils.setAlwaysOnWidgetShown(false);
                    Logger2.debug(AlwaysOnWidget.TAG, "###Widget showing notification");
                } else {
                    Logger2.debug(AlwaysOnWidget.TAG, "###Widget expanding QRW");
                    AlwaysOnWidget.showNotification();
                    DeviceUtils.setAlwaysOnWidgetShown(false);

                }
                // A tap can follow a drag that already put up the dismiss target, so it is taken
                // down here.
                if (AlwaysOnWidget.dismissShown) {
                    AlwaysOnWidget.removeDismissIcon();
                }
            } else {
                // When the notification is already shown, only the else case (settings present but
                // not both positive) hides it.
                if ((allowPrivateNotif > 0 && showNotif > 0)
                        || (allowPrivateNotif == -1 && showNotif == -1)) {
                    new AnalyticsEvent().setContextId(143).setEventId(851).send();
                    AlwaysOnWidget.showNotification();
                    DeviceUtils.setAlwaysOnWidgetShown(false);
                    Logger2.debug(AlwaysOnWidget.TAG, "###Widget showing notification");
                } else {
                    Logger2.debug(AlwaysOnWidget.TAG, "###Widget collapse QRW");
                    AlwaysOnWidget.hideNotification();
                }
            }
            consumed = true;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownRawX = event.getRawX();
                    touchDownRawY = event.getRawY();
                    startWinX = AlwaysOnWidget.handleParams.x;
                    startWinY = AlwaysOnWidget.handleParams.y;
                    consumed = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!AlwaysOnWidget.notificationShown) {
                        // Deltas are measured from the down position, not the previous move, so
                        // truncation to int does not build up. Example: down at rawY 500 with
                        // window y 200, move to rawY 560, giving y = 260.
                        int totalDeltaY = (int) (event.getRawY() - touchDownRawY);
                        int totalDeltaX = (int) (event.getRawX() - touchDownRawX);
                        AlwaysOnWidget.handleParams.y = startWinY + totalDeltaY;
                        AlwaysOnWidget.handleParams.x = startWinX + totalDeltaX;
                        if (AlwaysOnWidget.remoteHandleView != null) {
                            // The helper is hidden before each relayout of the handle view.
                            AlwaysOnWidget.hideHelper();
                            AlwaysOnWidget.windowManager.updateViewLayout(AlwaysOnWidget.remoteHandleView, AlwaysOnWidget.handleParams);
                        }
                        // The dismiss target is shown only when it is not already shown and the
                        // drag exceeds defaultOffset pixels on either axis. Any other move calls
                        // updateDismissHover.
                        if (!AlwaysOnWidget.dismissShown && (Math.abs(totalDeltaX) > AlwaysOnWidget.defaultOffset || Math.abs(totalDeltaY) > AlwaysOnWidget.defaultOffset)) {
                            AlwaysOnWidget.showDismissIcon(context);
                        } else {
                            // Once the target is shown, later moves only refresh the hover state
                            // against the new position.
                            AlwaysOnWidget.updateDismissHover(context);
                        }
                    }
                    consumed = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (!AlwaysOnWidget.notificationShown) {
                        // Releasing over the shown target cancels any running scale animation and
                        // disables the widget; the position is then not saved.
                        if (AlwaysOnWidget.overDismiss && AlwaysOnWidget.dismissShown) {
                            if (AlwaysOnWidget.scaleAnimation != null) {
                                AlwaysOnWidget.scaleAnimation.reset();
                                AlwaysOnWidget.scaleAnimation.cancel();
                                AlwaysOnWidget.scaleAnimation = null;
                            }
                            new AnalyticsEvent().setContextId(143).setEventId(856).send();
                            DeviceUtils.setAlwaysOnWidgetEnabled(context, false);
                        } else {
                            // snap me
                            AlwaysOnWidget.handleParams.x = AlwaysOnWidget.handleParams.x < (displayMetrics.widthPixels / 2) ? 0 : AlwaysOnWidget.defaultX;
                            // Both coordinates are saved so the handle reappears where it was
                            // left.
                            preferences.edit().putInt("always_on_x", AlwaysOnWidget.handleParams.x).apply();
                            preferences.edit().putInt("always_on_y", AlwaysOnWidget.handleParams.y).apply();

                            if (AlwaysOnWidget.remoteHandleView != null) {
                                AlwaysOnWidget.windowManager.updateViewLayout(AlwaysOnWidget.remoteHandleView, AlwaysOnWidget.handleParams);
                            }
                        }
                        // The dismiss target is removed after either outcome of the release.
                        if (AlwaysOnWidget.dismissShown) {
                            AlwaysOnWidget.removeDismissIcon();
                        }
                    }
                    consumed = true;
                    break;
            }
        }
        // Down, move, up and recognized gestures return true; any other action, such as
        // ACTION_CANCEL, returns false.
        return consumed;
    }
}
