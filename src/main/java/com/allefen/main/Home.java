package com.allefen.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.content.ContentRoomManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;

/**
 * The app's home entry. Started by the launcher, notifications, widgets and links, it waits for
 * the rooms to load and then lets AppNavigator's start-up routing pick the first screen (setup,
 * remote or the guide). Tune-in links and pushed shows open the show card; "tab_dest" picks the
 * guide tab.
 */
public class Home extends MainRemoteActivity {

    public static final String TAG = Home.class.getName();

    String action;
    String source;
    String keywords = "";
    Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras(getIntent());
        // Routed here when the rooms are already loaded; otherwise BaseApplication.loadHome routes
        // from this screen once they are.
        if (ContentRoomManager.roomsLoaded.get()) {
            AppNavigator.reloadOnContentLoaded();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readExtras(intent);
    }

    private void readExtras(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        int notiId = extras.getInt("noti_id", -1);
        if (notiId > -1) {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notiId);
        }
        String tab = extras.getString("tab_dest");
        if (!TextUtils.isEmpty(tab)) {
            PrefsUtils.setString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest", tab);
        }
        action = extras.getString("action", "default");
        source = extras.getString("from");
        keywords = source == null ? "" : source;
        uri = intent.getData();

        if (uri != null && "tunein".equalsIgnoreCase(uri.getHost()) && uri.getLastPathSegment() != null) {
            deliverExtras(this, uri.getLastPathSegment(), extras);
        } else if (!TextUtils.isEmpty(extras.getString("show_id"))) {
            deliverExtras(this, extras.getString("show_id"), extras);
        }
    }

    /**
     * Opens the show card of the program, carrying the launch extras on.
     */
    static void deliverExtras(Home activity, String programId, Bundle extras) {
        Logger2.debug(TAG, "deliver program " + programId);
        Bundle args = new Bundle();
        if (extras != null) {
            args.putAll(extras);
        }
        args.putString("id", programId);
        args.putBoolean("isTeam", false);
        args.putInt("context_id", extras == null ? 141 : extras.getInt("context_id", 141));
        args.putString("parentClazz", Home.class.getName());
        Intent intent = new Intent(activity, ShowCardActivity.class);
        intent.putExtra("bundle", args);
        activity.startActivity(intent);
    }

    @Override
    public String getClassName() {
        return TAG;
    }
}
