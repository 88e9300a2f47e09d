package tv.peel.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;

/**
 * Reloads a widget's recently watched airings when reminders or the recently watched channels
 * change ("reminder_updated", "RecentlyWatchedChannels", "disable_rwc_").
 */
class WidgetReceiver extends BroadcastReceiver {

    static final String TAG = WidgetReceiver.class.getName();

    final BaseWidget owner;

    WidgetReceiver(BaseWidget baseWidget) {
        owner = baseWidget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger2.debug(TAG, "### widget reload on " + intent.getAction());
        owner.stopTimer();
        owner.manager.reset();
        owner.manager.fetchRecent(owner.airingListener);
    }
}
