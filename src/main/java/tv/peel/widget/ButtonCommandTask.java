/*
 * Forwards one button intent to the shared RemoteWidgetIntents receiver on a non-UI thread,
 * dropping it when no receiver has been created yet.
 */
package tv.peel.widget;

import android.content.Intent;

final class ButtonCommandTask implements Runnable {
    final Intent intent;

    ButtonCommandTask(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void run() {
        if (WidgetUpdater.buttonReceiver != null) {
            WidgetUpdater.buttonReceiver.dispatchActionIntent(intent);
        }
    }
}
