package tv.peel.widget.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.allefen.util.Logger2;

/**
 * Keeps the app process alive while the notification remote is expanded. The running instance
 * is the check NotiRemoteBroadcastReceiver uses before starting or stopping it.
 */
public class ForegroundService extends Service {

    static final String TAG = ForegroundService.class.getName();

    public static ForegroundService instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Logger2.debug(TAG, "### notification remote service started");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
