/*
 * Sends one prebuilt intent as a broadcast on every click, through the application context from
 * settings rather than the clicked view's context.
 */
package tv.peel.widget.actions;

import android.content.Intent;
import android.view.View;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

class BroadcastClickListener implements View.OnClickListener {
    final RemoteWidgetIntents widget;
    /**
     * The same Intent instance is sent on each click.
     */
    final Intent intent;

    BroadcastClickListener(RemoteWidgetIntents widget, Intent intent) {
        this.widget = widget;
        this.intent = intent;
    }

    @Override
    public void onClick(final View v) {
        Settings2.get(AppSettings.APP_CONTEXT).sendBroadcast(intent);
    }
}
